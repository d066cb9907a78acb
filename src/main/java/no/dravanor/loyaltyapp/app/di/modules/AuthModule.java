/*
 * Builds the session and identity objects the sign-in screens rely on, and each method returns a
 * new instance per call. The Tracker is wrapped into an IdentityTracker. The context, navigation
 * list, session provider and that tracker form the sign-out LogoutAction, and the navigation list
 * alone forms the sign-in SessionChangeListener. provideIdentityConfig then joins the user
 * repository's session provider, both operations, the identity tracker, an AppNavigation drawer
 * factory and the HTTP client into one IdentityConfig.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import lib.loyalty.common.core.analytics.trackers.IdentityTracker;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.AppNavigation;
import no.dravanor.loyaltyapp.app.LogoutAction;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.SessionChangeListener;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;

import okhttp3.OkHttpClient;

/**
 * The member's session: its storage, what runs on sign-in and sign-out, and the identity
 * screens' settings.
 */
public final class AuthModule {

    /**
     * Nothing here caches, so every call yields a separate IdentityStorage.
     */
    public final IdentityStorage provideIdentityStorage() {
        return new IdentityStorage();
    }

    public final SessionProvider provideSessionProvider(Context context, IdentityStorage identityStorage) {
        return new SessionProvider(context);
    }

    public final IdentityRepository provideIdentityRepository() {
        return new IdentityRepository();
    }

    /**
     * The sign-in hook is a SessionChangeListener over the navigation list, returned under the
     * PostAuthenticationOperation type.
     */
    public final PostAuthenticationOperation provideSessionStore(NavigationList navigationList) {
        return new SessionChangeListener(navigationList);
    }

    /**
     * Builds the same type as provideIdentityRepository, each call a separate new
     * IdentityRepository.
     */
    public final IdentityRepository provideSessionRepository() {
        return new IdentityRepository();
    }

    /**
     * Wraps whichever Tracker the graph supplies, so identity events are recorded through it.
     */
    public final IdentityTracker provideIdentityTracker(Tracker tracker) {
        return new IdentityTracker(tracker);
    }

    public final PostLogoutOperation providePostLogoutOperation(Context context, NavigationList navigationList,
                                                                SessionProvider sessionProvider,
                                                                IdentityTracker identityTracker) {
        // LogoutAction receives the context, navigation list, session provider and identity
        // tracker in that order; the order must match its constructor.
        return new LogoutAction(context, navigationList, sessionProvider, identityTracker);
    }

    /**
     * Sessions are on, the birthday shows as day/month/year, and the member card asks the server on
     * every resume whether the member's email is verified.
     */
    public final IdentityConfig provideIdentityConfig(IdentityTracker identityTracker,
                                                      PostAuthenticationOperation postAuthenticationOperation,
                                                      PostLogoutOperation postLogoutOperation, UrlProvider urlProvider,
                                                      IdentityRepository identityRepository,
                                                      IdentityStorage identityStorage, OkHttpClient client,
                                                      UserRepository userRepository, AnalyticsConfig analyticsConfig,
                                                      OAuthStore oauthStore) {
        // The session provider comes from the user repository, not from provideSessionProvider.
        // The drawer factory is a fresh AppNavigation, and the first true, the date pattern and
        // the last true carry the settings described above.
        return new IdentityConfig(userRepository.getSessionProvider(), postAuthenticationOperation,
                postLogoutOperation, identityTracker, new AppNavigation(), client, true, "dd/MM/yyyy", true);
    }
}
