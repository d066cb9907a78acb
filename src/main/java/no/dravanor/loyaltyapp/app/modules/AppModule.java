/*
 * Supplies the app-wide objects. The App and the OkHttpClient are fixed at construction and
 * returned as they are. The App is also handed out as the Context. Every other method builds a new
 * object per call. provideRefreshTokenApi ties several parts together: it derives a client that
 * adds the app's client headers from an OAuthStore. It then builds a Retrofit service on the base
 * URL taken from provideUrlProvider, with Gson for bodies and RxJava 2 call types.
 */
package no.dravanor.loyaltyapp.app.modules;

import android.content.Context;

import com.google.gson.Gson;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import lib.loyalty.common.core.messages.repository.LocalMessageStore;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.ToolbarMenuHandler;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.app.oauth.RefreshTokenApi;
import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule;
import no.dravanor.loyaltyapp.parque_principado.R;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app-wide module: the application, its HTTP client, tracking and the member API's settings.
 */
public final class AppModule {
    /**
     * The application and base HTTP client are set once in the constructor. They are shared by
     * every method that returns them or derives from them.
     */
    private final App app;
    private final OkHttpClient client;

    public AppModule(App app, OkHttpClient client) {
        this.app = app;
        this.client = client;
    }

    public final App provideApplication() {
        return this.app;
    }

    public final Context provideContext() {
        // Returns the same App object as provideApplication, typed as Context, so the Context and
        // App bindings are one instance.
        return this.app;
    }

    public final NavigationList provideNavigationList(SessionProvider sessionProvider) {
        // Each call creates a new NavigationList bound to the given SessionProvider.
        return new NavigationList(sessionProvider);
    }

    public final OkHttpClient provideHttpClient() {
        // Returns the constructor's client unchanged. provideRefreshTokenApi derives its own
        // client with newBuilder, which leaves this one without the added interceptor.
        return this.client;
    }

    public final Tracker provideTracker(Context context, DmpTracker dmpTracker) {
        return new Tracker(context, dmpTracker);
    }

    public final AppAnalytics provideAppAnalytics(Tracker tracker) {
        return new AppAnalytics(tracker);
    }

    public final UrlProvider provideUrlProvider() {
        // The base URL is read from the api_base_url string resource each time, and a new
        // UrlProvider wraps it.
        return new UrlProvider(this.app.getString(R.string.api_base_url));
    }

    public final Gson provideGson() {
        return new Gson();
    }

    /**
     * The renewal call carries the app's client headers, as every member-API request does.
     */
    public final RefreshTokenApi provideRefreshTokenApi(OkHttpClient client, Gson gson) {
        // This OAuthStore is created here from the App rather than taken from provideOAuthStore,
        // so it is a separate instance. The interceptor reads its client authorization and loyalty
        // club on every request, not once.
        OAuthStore store = new OAuthStore(this.app);
        // newBuilder shares the passed client's connection pool and settings, but the header
        // interceptor is added only to the new client. Other users of the base client therefore do
        // not send these headers.
        OkHttpClient apiClient = client.newBuilder().addInterceptor(chain -> chain.proceed(
                NetworkModule.addClientHeaders(chain.request().newBuilder(), store.getClientAuthorization(),
                        store.getLoyaltyClub()).build())).build();
        // The base URL comes from calling provideUrlProvider directly, not from an injected
        // UrlProvider. Retrofit's build() throws IllegalArgumentException if the URL has a path
        // that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(provideUrlProvider().getApiBaseUrl())
                .client(apiClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RefreshTokenApi.class);
    }

    public final OAuthStore provideOAuthStore(Context context) {
        // Each call creates a new OAuthStore from the given Context.
        return new OAuthStore(context);
    }

    public final UserRepository provideUserRepository(RefreshTokenApi refreshTokenApi, Context context,
                                                      IdentityStorage identityStorage, OAuthStore oauthStore) {
        // Builds its own new SessionProvider from the context instead of taking one as a
        // parameter, so this repository's session provider is a distinct object.
        return new UserRepository(refreshTokenApi, new SessionProvider(context));
    }

    public final AnalyticsConfig provideAnalyticsConfig() {
        return new AnalyticsConfig();
    }

    public final LocalMessageStore provideLocalMessageStore(App application) {
        return new LocalMessageStore();
    }

    public final RightOptionsMenuHandler provideRightOptionsMenuHandler() {
        // Each call makes a new ToolbarMenuHandler bound to the App held by this module.
        return new ToolbarMenuHandler(this.app);
    }
}
