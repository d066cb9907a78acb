/*
 * Assembles the offers feature's settings from the app's URL, OAuth, session, sign-out, analytics
 * and navigation pieces.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.AppNavigation;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.offers.tools.ScanMode;

import okhttp3.OkHttpClient;

import shared.loyalty.core.common.config.OffersSettings;

/**
 * Keeps no state, so each call builds a new settings object along with new AppAnalytics and
 * AppNavigation instances.
 */
public final class EventsModule {

    /**
     * Offers are activated by scanning the till's QR code.
     */
    public final OffersSettings provideOffersSettings(UrlProvider urlProvider, OkHttpClient client,
                                                      SessionProvider sessionProvider, OAuthStore oauthStore,
                                                      PostLogoutOperation postLogoutOperation,
                                                      MessageRepository messageRepository,
                                                      UserRepository userRepository,
                                                      IdentityRepository identityRepository, Tracker tracker) {
        // The base URL comes from the URL provider, and the client authorization and loyalty club
        // come from the OAuth store. The tracker is wrapped in AppAnalytics, and a fresh
        // AppNavigation gives the offers screens the drawer.
        return new OffersSettings(urlProvider.getApiBaseUrl(), oauthStore.getClientAuthorization(),
                oauthStore.getLoyaltyClub(), ScanMode.QR_CODE, sessionProvider, postLogoutOperation,
                new AppAnalytics(tracker), new AppNavigation(), client);
    }
}
