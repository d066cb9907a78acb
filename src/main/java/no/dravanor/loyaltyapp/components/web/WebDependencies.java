/*
 * Interface that supplies the web component's WebConfig and, through getSessionStore, a
 * RightOptionsMenuHandler.
 */
package no.dravanor.loyaltyapp.components.web;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

public interface WebDependencies {
   RightOptionsMenuHandler getSessionStore();

   WebConfig getWebConfig();
}
