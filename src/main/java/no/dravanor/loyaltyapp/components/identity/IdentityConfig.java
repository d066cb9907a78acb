/*
 * Carries, unchanged, the collaborators and switches that the application builds for the identity
 * screens: session access, post-sign-in and post-logout hooks, analytics, the main navigation
 * delegate factory, an HTTP client and three flags. Every field is final and set only in the
 * constructor, so an instance never changes after it is built. Screens read it through
 * IdentityDependencies.getIdentityConfig.
 */
package no.dravanor.loyaltyapp.components.identity;

import lib.app.shared.modules.analytics.api.Analytics;
import lib.shared.app.core.navigation.main.delegate.MainNavigationActivityDelegateFactory;

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import okhttp3.OkHttpClient;

/**
 * The identity screens' settings and collaborators, built by the application.
 */
public final class IdentityConfig {
    private final SessionProvider sessionProvider;
    private final PostAuthenticationOperation postAuthenticationOperation;
    private final PostLogoutOperation postLogoutOperation;
    private final Analytics analytics;
    private final MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory;
    /**
     * IdentityManager.create takes such a client and derives its own through newBuilder. The
     * header interceptor it adds therefore stays off this client and its other users.
     */
    private final OkHttpClient okHttpClient;
    /** Whether a finished password reset restarts the app so the session is read anew. */
    private final boolean sessionEnabled;
    /** SimpleDateFormat pattern of the member card's birthday. */
    private final String birthdayDateFormat;
    /** Whether the member card checks the user with the server (verified email) on every resume. */
    private final boolean rememberMe;

    /**
     * Stores the arguments as given, with no null checks; a null collaborator surfaces only when a
     * screen uses it.
     */
    public IdentityConfig(SessionProvider sessionProvider,
                          PostAuthenticationOperation postAuthenticationOperation,
                          PostLogoutOperation postLogoutOperation,
                          Analytics analytics,
                          MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory,
                          OkHttpClient okHttpClient,
                          boolean sessionEnabled,
                          String birthdayDateFormat,
                          boolean rememberMe) {
        this.sessionProvider = sessionProvider;
        this.postAuthenticationOperation = postAuthenticationOperation;
        this.postLogoutOperation = postLogoutOperation;
        this.analytics = analytics;
        this.mainNavigationActivityDelegateFactory = mainNavigationActivityDelegateFactory;
        this.okHttpClient = okHttpClient;
        this.sessionEnabled = sessionEnabled;
        this.birthdayDateFormat = birthdayDateFormat;
        this.rememberMe = rememberMe;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    public PostAuthenticationOperation getPostAuthenticationOperation() {
        return postAuthenticationOperation;
    }

    public PostLogoutOperation getPostLogoutOperation() {
        return postLogoutOperation;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public MainNavigationActivityDelegateFactory getMainNavigationActivityDelegateFactory() {
        return mainNavigationActivityDelegateFactory;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public boolean isSessionEnabled() {
        return sessionEnabled;
    }

    public String getBirthdayDateFormat() {
        return birthdayDateFormat;
    }

    /**
     * Named with get rather than is, unlike isSessionEnabled; both return a plain stored flag.
     */
    public boolean getRememberMe() {
        return rememberMe;
    }
}
