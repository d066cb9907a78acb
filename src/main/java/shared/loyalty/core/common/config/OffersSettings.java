/*
 * Immutable value object that carries the offers screens' API settings together with the app-level
 * collaborators they share: session, logout, analytics, navigation and the HTTP client. Every
 * field is final and set once in the constructor. Each getter hands back exactly what was passed
 * in. No argument is checked for null, so an absent value only shows up when an offers component
 * uses it.
 */
package shared.loyalty.core.common.config;

import lib.app.shared.modules.analytics.api.Analytics;
import lib.shared.app.core.navigation.main.delegate.MainNavigationActivityDelegateFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.tools.ScanMode;
import okhttp3.OkHttpClient;

/**
 * The offers screens' settings and the app's collaborators that they use.
 */
public final class OffersSettings {
    private final String apiBaseUrl;
    private final String apiClientAuthorization;
    private final String apiLoyaltyClub;
    private final ScanMode scanMode;
    private final SessionProvider sessionProvider;
    private final PostLogoutOperation postLogoutOperation;
    private final Analytics analytics;
    private final MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory;
    private final OkHttpClient okHttpClient;

    /**
     * Arguments are stored in the order given. Three of them are plain Strings (base URL, client
     * authorization, loyalty club), so swapping two still compiles, and nothing here notices.
     */
    public OffersSettings(String apiBaseUrl, String apiClientAuthorization, String apiLoyaltyClub, ScanMode scanMode,
                          SessionProvider sessionProvider, PostLogoutOperation postLogoutOperation, Analytics analytics,
                          MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory,
                          OkHttpClient okHttpClient) {
        this.apiBaseUrl = apiBaseUrl;
        this.apiClientAuthorization = apiClientAuthorization;
        this.apiLoyaltyClub = apiLoyaltyClub;
        this.scanMode = scanMode;
        this.sessionProvider = sessionProvider;
        this.postLogoutOperation = postLogoutOperation;
        this.analytics = analytics;
        this.mainNavigationActivityDelegateFactory = mainNavigationActivityDelegateFactory;
        this.okHttpClient = okHttpClient;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getApiClientAuthorization() {
        return apiClientAuthorization;
    }

    public String getApiLoyaltyClub() {
        return apiLoyaltyClub;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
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

    /**
     * Returns the very instance passed in, so offers requests made with it share that client's
     * connection pool and configuration with the rest of the app.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
