/*
 * Exposes shared web-feature objects to other components: the menu handler, the application
 * context, the auth token reader, the config and the game interactor.
 */
package no.dravanor.loyaltyapp.components.web.component;

import android.content.Context;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;

public interface WebComponent {

    RightOptionsMenuHandler getSessionStore();
    Context getContext();
    AuthTokenReader getAuthenticator();
    WebConfig getConfig();
    GameInteractor getGameRepository();
}
