/*
 * Builds the application-wide object graph behind AppComponent. The Builder requires an AppModule
 * and fills every other module with a default instance; the constructor then runs initialize,
 * which wires one provider per object by passing each factory its module plus the providers it
 * depends on. Every provider except cacheStore is wrapped in DoubleCheck, so the first get()
 * creates the object and later calls on the same component return that instance. The getters only
 * call get() on the matching field. Factories receive the field values at the moment initialize
 * calls them, so the assignments must stay in dependency order.
 */
package no.dravanor.loyaltyapp.app.component;

import android.content.Context;

import com.google.gson.Gson;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.IdentityTracker;
import lib.loyalty.common.core.analytics.trackers.MessagesTracker;
import lib.loyalty.common.core.messages.MessageDataStore;
import lib.loyalty.common.core.messages.MessageStore;
import lib.loyalty.common.core.messages.api.MessagesApi;
import lib.loyalty.common.core.messages.api.MessagesApiFactory;
import lib.loyalty.common.core.messages.repository.LocalMessageStore;
import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.offers.OfferRepository;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.di.modules.AnalyticsConfigFactory;
import no.dravanor.loyaltyapp.app.di.modules.AppAnalyticsFactory;
import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.app.di.modules.AppModule_SessionStoreFactory;
import no.dravanor.loyaltyapp.app.di.modules.ApplicationFactory;
import no.dravanor.loyaltyapp.app.modules.ArticlesFactory;
import no.dravanor.loyaltyapp.app.modules.ArticlesModule;
import no.dravanor.loyaltyapp.app.di.modules.AuthApiFactory;
import no.dravanor.loyaltyapp.app.di.modules.AuthModule;
import no.dravanor.loyaltyapp.app.di.modules.ContextFactory;
import no.dravanor.loyaltyapp.app.modules.DmpTrackerFactory;
import no.dravanor.loyaltyapp.app.modules.DmpTrackerModule;
import no.dravanor.loyaltyapp.app.di.modules.EventsFactory;
import no.dravanor.loyaltyapp.app.di.modules.EventsModule;
import no.dravanor.loyaltyapp.app.di.modules.HttpClientFactory;
import no.dravanor.loyaltyapp.app.di.modules.IdentityConfigFactory;
import no.dravanor.loyaltyapp.app.di.modules.IdentityRepositoryFactory;
import no.dravanor.loyaltyapp.app.di.modules.IdentityStorageFactory;
import no.dravanor.loyaltyapp.app.di.modules.IdentityTrackerFactory;
import no.dravanor.loyaltyapp.app.modules.LinkHandlerFactory;
import no.dravanor.loyaltyapp.app.di.modules.LocalMessageStoreFactory;
import no.dravanor.loyaltyapp.app.di.modules.MessageDataStoreFactory;
import no.dravanor.loyaltyapp.app.di.modules.MessageRepositoryFactory;
import no.dravanor.loyaltyapp.app.di.modules.MessagesTrackerFactory;
import no.dravanor.loyaltyapp.app.di.modules.NavigationListFactory;
import no.dravanor.loyaltyapp.app.modules.OAuthFactory;
import no.dravanor.loyaltyapp.app.di.modules.OffersFactory;
import no.dravanor.loyaltyapp.app.di.modules.OffersModule;
import no.dravanor.loyaltyapp.app.di.modules.PostLogoutOperationFactory;
import no.dravanor.loyaltyapp.app.modules.PusherFactory;
import no.dravanor.loyaltyapp.app.di.modules.PusherModule;
import no.dravanor.loyaltyapp.app.di.modules.RefreshTokenApiFactory;
import no.dravanor.loyaltyapp.app.di.modules.RightOptionsMenuHandlerFactory;
import no.dravanor.loyaltyapp.app.di.modules.SessionProviderFactory;
import no.dravanor.loyaltyapp.app.di.modules.SessionRepositoryFactory;
import no.dravanor.loyaltyapp.app.modules.ShopsFactory;
import no.dravanor.loyaltyapp.app.modules.ShopsModule;
import no.dravanor.loyaltyapp.app.di.modules.StorageModule;
import no.dravanor.loyaltyapp.app.di.modules.TrackerFactory;
import no.dravanor.loyaltyapp.app.di.modules.UrlProviderFactory;
import no.dravanor.loyaltyapp.app.di.modules.UserRepositoryFactory;
import no.dravanor.loyaltyapp.app.di.modules.VcsModule;
import no.dravanor.loyaltyapp.app.di.modules.VcsServiceFactory;
import no.dravanor.loyaltyapp.app.di.modules.WebConfigFactory;
import no.dravanor.loyaltyapp.app.di.modules.WebModule;
import no.dravanor.loyaltyapp.app.di.modules.WelcomeFactory;
import no.dravanor.loyaltyapp.app.di.modules.WelcomeModule;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.app.oauth.RefreshTokenApi;
import no.dravanor.loyaltyapp.components.articles.ArticlesRepository;
import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;
import no.dravanor.loyaltyapp.components.pusher.PusherClient;
import no.dravanor.loyaltyapp.components.shops.ShopsRepository;
import no.dravanor.loyaltyapp.components.vcs.VcsService;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeRepository;

import okhttp3.OkHttpClient;

import shared.loyalty.core.common.config.OffersSettings;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Field names do not follow the types they provide, so go by the generic type; for example,
     * appSettings provides NavigationList and analyticsTracker provides RightOptionsMenuHandler.
     */
    private Provider<App> application;
    private Provider<Context> context;
    private Provider<SessionProvider> identityManagerProvider;
    private Provider<NavigationList> appSettings;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<Tracker> tracker;
    private Provider<AppAnalytics> appStore;
    private Provider<IdentityRepository> identityRepository;
    private Provider<PostAuthenticationOperation> sessionStore;
    private Provider<RefreshTokenApi> refreshTokenApi;
    private Provider<AnalyticsConfig> analyticsConfig;
    private Provider<OAuthStore> oauthStore;
    private Provider<IdentityConfig> identityService;
    private Provider<UserRepository> userRepository;
    private Provider<PostLogoutOperation> accountRepository;
    private Provider<ArticlesRepository> articlesRepository;
    private Provider<OffersSettings> eventsRepository;
    private Provider<OfferRepository> offerRepository;
    /**
     * This is a second IdentityRepository provider, built by SessionRepositoryFactory and cached
     * apart from identityRepository. It feeds ArticlesFactory and IdentityConfigFactory, while
     * getIdentityRepository returns the other provider.
     */
    private Provider<IdentityRepository> sessionRepository;
    private Provider<WelcomeRepository> welcomeRepository;
    private Provider<VcsService> vcsService;
    private Provider<RightOptionsMenuHandler> analyticsTracker;
    private Provider<WebConfig> webClient;
    private Provider<PusherClient> pusherClient;
    private Provider<MessageStore> messageStore;
    private Provider<UrlProvider> articlesApi;
    private Provider<Gson> authApi;
    private Provider<MessageDataStore> dataStore;
    private Provider<MessagesTracker> networkClient;
    private Provider<LocalMessageStore> localStore;
    private Provider<MessagesApi> cacheStore;
    private Provider<MessageRepository> syncStore;
    private Provider<IdentityTracker> apiClient;
    private Provider<DmpTracker> dmpTracker;
    private Provider<IdentityStorage> identityStorage;
    private Provider<ShopsRepository> shopsRepository;

    /**
     * The constructor is private, so instances come only from Builder.build, which has already
     * filled every module field that initialize reads.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Each create call receives the current value of the provider fields passed to it. A field
     * used as an argument must therefore be assigned on an earlier line; moving an assignment
     * below its first use would hand that factory null.
     */
    private void initialize(final Builder builder) {
        // application and context are assigned first because context feeds the session, tracker,
        // message-data, OAuth, user and post-logout providers below, and application feeds
        // localStore.
        this.application = DoubleCheck
            .provider(ApplicationFactory.create(builder.dataModule));
        this.context = DoubleCheck.provider(ContextFactory.create(builder.dataModule));
        this.identityStorage = DoubleCheck.provider(IdentityStorageFactory.create(builder.authModule));
        // identityStorage is assigned just above because SessionProviderFactory takes it along
        // with context. The resulting SessionProvider then goes to the navigation, post-logout,
        // articles, events, shops, pusher, message, web and VCS providers.
        this.identityManagerProvider = DoubleCheck
            .provider(SessionProviderFactory.create(builder.authModule, context, identityStorage));
        this.appSettings =
            DoubleCheck.provider(NavigationListFactory.create(builder.dataModule, identityManagerProvider));
        // One cached OkHttpClient serves the whole graph: it is passed to twelve factories below
        // and is also returned by getHttpClient.
        this.okHttpClient = DoubleCheck.provider(HttpClientFactory.create(builder.dataModule));
        this.dmpTracker = DoubleCheck.provider(DmpTrackerFactory
            .create(builder.apiModule, okHttpClient));
        // Tracker is built from the DmpTracker above. It is then handed to AppAnalytics, to the
        // identity and messages trackers, and to the articles, events, offers, shops, welcome,
        // pusher, web and VCS providers.
        this.tracker = DoubleCheck.provider(TrackerFactory
            .create(builder.dataModule, context, dmpTracker));
        this.appStore = DoubleCheck.provider(AppAnalyticsFactory
            .create(builder.dataModule, tracker));
        this.identityRepository =
            DoubleCheck.provider(IdentityRepositoryFactory.create(builder.authModule));
        // PostAuthenticationOperation depends on the NavigationList provider, so appSettings must
        // already be set. It is later passed to IdentityConfigFactory and returned by
        // getPostAuthenticationOperation.
        this.sessionStore = DoubleCheck.provider(AppModule_SessionStoreFactory
            .create(builder.authModule, appSettings));
        this.dataStore =
            DoubleCheck.provider(MessageDataStoreFactory.create(builder.storageModule, context));
        // Not cached: a new instance is created on every request.
        this.cacheStore =
            MessagesApiFactory.create(okHttpClient);
        // MessageRepository combines the cached MessageDataStore with the uncached MessagesApi
        // provider. syncStore is then reused by the articles, events, pusher, message store and
        // web config providers.
        this.syncStore = DoubleCheck.provider(MessageRepositoryFactory
            .create(builder.storageModule, dataStore, cacheStore));
        // articlesApi provides the shared UrlProvider, which is passed to the articles, events,
        // identity, offers, shops and web config factories.
        this.articlesApi = DoubleCheck.provider(UrlProviderFactory
            .create(builder.dataModule));
        this.sessionRepository =
            DoubleCheck.provider(SessionRepositoryFactory.create(builder.authModule));
        // The Gson provider must exist before RefreshTokenApiFactory, which is its only consumer
        // in this graph.
        authApi = DoubleCheck.provider(AuthApiFactory.create(builder.dataModule));
        this.refreshTokenApi = DoubleCheck.provider(RefreshTokenApiFactory
            .create(builder.dataModule, okHttpClient, authApi));
        this.oauthStore = DoubleCheck.provider(OAuthFactory
            .create(builder.dataModule, context));
        // UserRepository needs refreshTokenApi, context, identityStorage and oauthStore, all
        // assigned above. It is in turn required by the articles, events, identity, shops, pusher
        // and web providers.
        this.userRepository = DoubleCheck.provider(UserRepositoryFactory
            .create(builder.dataModule, refreshTokenApi, context,
                identityStorage, oauthStore));
        this.apiClient = DoubleCheck.provider(IdentityTrackerFactory
            .create(builder.authModule, tracker));
        // PostLogoutOperation draws on the NavigationList, SessionProvider and IdentityTracker
        // providers, which is why apiClient is assigned on the line above.
        this.accountRepository = DoubleCheck.provider(PostLogoutOperationFactory
            .create(builder.authModule, context, appSettings,
                identityManagerProvider, apiClient));
        // ArticlesRepository takes nine providers besides its module, and each is assigned earlier
        // in this method; that is why this assignment sits after accountRepository.
        this.articlesRepository = DoubleCheck.provider(ArticlesFactory
            .create(builder.articlesModule, tracker,
                identityManagerProvider, syncStore,
                articlesApi, identityRepository,
                sessionRepository, userRepository,
                accountRepository, okHttpClient));
        // This provides the OffersSettings returned by getOffersSettings, built from the events
        // module and nine shared providers.
        this.eventsRepository = DoubleCheck.provider(EventsFactory
            .create(builder.networkModule, articlesApi,
                okHttpClient, identityManagerProvider,
                oauthStore, accountRepository, syncStore, userRepository,
                identityRepository, tracker));

        // analyticsConfig has no provider dependencies, but it must be set before identityService,
        // messageStore and vcsService, which all take it.
        this.analyticsConfig = DoubleCheck.provider(AnalyticsConfigFactory.create(builder.dataModule));

        // IdentityConfig is assigned here, after everything it consumes, including apiClient,
        // sessionStore, accountRepository, userRepository, oauthStore and analyticsConfig.
        this.identityService = DoubleCheck.provider(IdentityConfigFactory
            .create(builder.authModule, apiClient, sessionStore,
                accountRepository, articlesApi,
                sessionRepository, identityStorage,
                okHttpClient, userRepository, analyticsConfig,
                oauthStore));
        // The OffersModule comes from the builder field named trackingModule.
        this.offerRepository =
            DoubleCheck.provider(OffersFactory
                .create(builder.trackingModule, tracker, articlesApi, okHttpClient));
        this.shopsRepository = DoubleCheck.provider(ShopsFactory
            .create(builder.shopsModule, tracker, articlesApi, okHttpClient,
                identityManagerProvider, userRepository));
        this.welcomeRepository =
            DoubleCheck.provider(WelcomeFactory.create(builder.welcomeModule, tracker));
        this.pusherClient = DoubleCheck.provider(PusherFactory
            .create(builder.pusherModule, syncStore, tracker,
                okHttpClient, oauthStore, userRepository, identityManagerProvider));
        this.networkClient = DoubleCheck.provider(MessagesTrackerFactory
            .create(builder.storageModule, tracker));
        // LocalMessageStore is built from the App provider rather than the Context provider.
        this.localStore = DoubleCheck.provider(LocalMessageStoreFactory
            .create(builder.dataModule, application));
        // MessageStore comes from LinkHandlerFactory with the storage module. networkClient and
        // localStore are assigned just above because this factory takes both.
        this.messageStore = DoubleCheck.provider(LinkHandlerFactory
            .create(builder.storageModule, networkClient,
                localStore, identityManagerProvider, okHttpClient,
                syncStore, analyticsConfig));
        this.webClient = DoubleCheck.provider(WebConfigFactory
            .create(builder.webModule, tracker, articlesApi,
                identityManagerProvider, userRepository, okHttpClient,
                oauthStore, accountRepository, syncStore));
        this.vcsService = DoubleCheck.provider(VcsServiceFactory.create(builder.vcsModule,
            identityManagerProvider, okHttpClient, analyticsConfig, tracker));
        // RightOptionsMenuHandler depends only on the data module, so its place at the end carries
        // no ordering constraint.
        this.analyticsTracker = DoubleCheck.provider(RightOptionsMenuHandlerFactory
            .create(builder.dataModule));
    }

    /**
     * Every getter below returns get() of a single field. For cached fields, the first call
     * creates the object and later calls on this component return the same one.
     */
    @Override
    public WebConfig getWebConfig() {
        return webClient.get();
    }

    @Override
    public PostAuthenticationOperation getPostAuthenticationOperation() {
        return sessionStore.get();
    }

    @Override
    public RightOptionsMenuHandler getRightOptionsMenuHandler() {
        // Served from the analyticsTracker field.
        return analyticsTracker.get();
    }

    @Override
    public NavigationList getNavigationList() {
        return appSettings.get();
    }

    /**
     * OffersSettings comes from the eventsRepository field.
     */
    @Override
    public OffersSettings getOffersSettings() {
        return eventsRepository.get();
    }

    @Override
    public OkHttpClient getHttpClient() {
        return okHttpClient.get();
    }

    @Override
    public ShopsRepository getShopsRepository() {
        return shopsRepository.get();
    }

    @Override
    public AppAnalytics getAppAnalytics() {
        return appStore.get();
    }

    @Override
    public MessageStore getMessageStore() {
        return messageStore.get();
    }

    @Override
    public ArticlesRepository getArticlesRepository() {
        return articlesRepository.get();
    }

    @Override
    public PusherClient getPusherClient() {
        return pusherClient.get();
    }

    @Override
    public OfferRepository getOfferRepository() {
        return offerRepository.get();
    }

    @Override
    public WelcomeRepository getWelcomeRepository() {
        return welcomeRepository.get();
    }

    @Override
    public VcsService getVcsService() {
        return vcsService.get();
    }

    @Override
    public IdentityConfig getIdentityConfig() {
        return identityService.get();
    }

    @Override
    public SessionProvider getSessionProvider() {
        return identityManagerProvider.get();
    }

    @Override
    public IdentityRepository getIdentityRepository() {
        // Returns the identityRepository instance. The sessionRepository instance of the same type
        // is a different object, and no getter here returns it.
        return identityRepository.get();
    }

    /**
     * Only the AppModule can be supplied. Every other module field is private and has no setter,
     * so build fills it with a new default instance.
     */
    public static final class Builder {
        private AppModule dataModule;
        private AuthModule authModule;
        private DmpTrackerModule apiModule;
        private StorageModule storageModule;
        private ArticlesModule articlesModule;
        private EventsModule networkModule;
        private OffersModule trackingModule;
        private ShopsModule shopsModule;
        private WelcomeModule welcomeModule;
        private PusherModule pusherModule;
        private WebModule webModule;
        private VcsModule vcsModule;
        private Builder() {
        }

        /**
         * Null is rejected by Preconditions.checkNotNull, and calling this again replaces the
         * previous module.
         */
        public Builder setDataModule(AppModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming AppModule when setDataModule was never called. The
         * defaults are stored on the builder, so building twice reuses the same module objects,
         * while each DaggerAppComponent gets its own cached instances.
         */
        public AppComponent build() {
            if (dataModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (authModule == null) {
                this.authModule = new AuthModule();
            }
            if (apiModule == null) {
                this.apiModule = new DmpTrackerModule();
            }
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (articlesModule == null) {
                this.articlesModule = new ArticlesModule();
            }
            if (networkModule == null) {
                this.networkModule = new EventsModule();
            }
            if (trackingModule == null) {
                this.trackingModule = new OffersModule();
            }
            if (shopsModule == null) {
                this.shopsModule = new ShopsModule();
            }
            if (welcomeModule == null) {
                this.welcomeModule = new WelcomeModule();
            }
            if (pusherModule == null) {
                this.pusherModule = new PusherModule();
            }
            if (webModule == null) {
                this.webModule = new WebModule();
            }

            if (vcsModule == null) {
                this.vcsModule = new VcsModule();
            }
            return new DaggerAppComponent(this);
        }
    }
}
