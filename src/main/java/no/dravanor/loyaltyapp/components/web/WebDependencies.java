package no.dravanor.loyaltyapp.components.web;

import lib.shared.app.core.ui.menu.RightOptionsMenuHandler;

/**
 * Supplied by the host so the web component can obtain its WebConfig.
 */
public interface WebDependencies {
   RightOptionsMenuHandler getSessionStore();

   WebConfig getWebConfig();
}
