/*
 * Builds the app's WebConfig from several parts: analytics, navigation, logout handling, a Spanish
 * locale, session and user state, the loyalty club and client authorization from the OAuth store,
 * the API base URL, a fixed user agent and the HTTP client. The last argument is a link callback.
 * For each activity and uri it builds a new web component for that activity and hands the uri to
 * that component's view model. Fresh AppAnalytics and AppNavigation objects are made on every
 * call.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import java.util.Locale;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.AppNavigation;
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;

import okhttp3.OkHttpClient;

public final class WebModule {
    /**
     * A fixed string passed to WebConfig as its user agent. It does not change at runtime.
     */
    private static final String USER_AGENT = "ParquePrincipado-Android/1.0";

    /**
     * Links inside a page are routed by the screen's own web component (its view model and link
     * router); the member's session is renewed by the user repository before authorized loads.
     */
    public final WebConfig provideWebConfig(Tracker tracker, UrlProvider urlProvider, SessionProvider sessionProvider,
                                            UserRepository userRepository, OkHttpClient client, OAuthStore oauthStore,
                                            PostLogoutOperation postLogoutOperation,
                                            MessageRepository messageRepository) {
        // The lambda builds a whole DaggerWebComponent per link, parented to the App's component,
        // so every processed link gets a new view model and router. The activity's application
        // must be an App, or the cast throws ClassCastException. The loyalty club and client
        // authorization are read from the OAuthStore once, when the config is built.
        return new WebConfig(new AppAnalytics(tracker), new AppNavigation(), postLogoutOperation, new Locale("es"),
                sessionProvider, userRepository, oauthStore.getLoyaltyClub(), oauthStore.getClientAuthorization(),
                urlProvider.getApiBaseUrl(), USER_AGENT, client,
                (activity, uri) -> DaggerWebComponent.builder()
                        .setParentComponent(((App) activity.getApplication()).getComponent())
                        .setAppModule(new ActivityModule(activity))
                        .build()
                        .getViewModel()
                        .processLink(uri));
    }
}
