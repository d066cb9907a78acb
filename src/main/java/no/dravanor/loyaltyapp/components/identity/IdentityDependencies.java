/*
 * Implemented by the application to hand the identity screens their configuration and a menu
 * handler.
 */
package no.dravanor.loyaltyapp.components.identity;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

/**
 * Implemented by the application: what the identity screens take from it.
 */
public interface IdentityDependencies {
    IdentityConfig getIdentityConfig();

    /**
     * Returns a RightOptionsMenuHandler, whatever the method's name suggests.
     */
    RightOptionsMenuHandler getSessionStore();
}
