/*
 * Builds the per-activity web graph: a WebViewModel backed by a LinkRouter, plus the members
 * injected into the four web activities. The Builder needs an ActivityModule and a parent
 * AppComponent, and it supplies a default WebActivityModule. initialize bridges NavigationList,
 * SessionProvider, IdentityRepository, RightOptionsMenuHandler and AppAnalytics from the parent
 * through uncached Factory objects. It caches the local link objects with DoubleCheck: the
 * navigation, session and activity link handlers feed the LinkRouter, which together with the
 * activity feeds the WebViewModel. Each inject method delegates to a members injector built from
 * the menu-handler and analytics providers.
 */
package no.dravanor.loyaltyapp.app.component;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.LinkRouter;
import lib.loyalty.common.core.web.links.url.WebViewModel;
import lib.loyalty.common.core.web.links.url.handlers.ActivityLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.NavigationLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.SessionLinkHandler;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.EventsWebActivity;
import no.dravanor.loyaltyapp.app.EventsWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.HomeWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.MoreInfoWebActivity;
import no.dravanor.loyaltyapp.app.MoreInfoWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.ServicesWebActivity;
import no.dravanor.loyaltyapp.app.ServicesWebActivityMembersInjector;
import no.dravanor.loyaltyapp.app.di.modules.ActivityFactory;
import no.dravanor.loyaltyapp.app.di.modules.ActivityLinkHandlerFactory;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule_ProvideActivityFactory;
import no.dravanor.loyaltyapp.app.di.modules.LinkRouterFactory;
import no.dravanor.loyaltyapp.app.di.modules.LoginRepositoryFactory;
import no.dravanor.loyaltyapp.app.di.modules.NavigationLinkHandlerFactory;
import no.dravanor.loyaltyapp.app.di.modules.SessionLinkHandlerFactory;
import no.dravanor.loyaltyapp.app.di.modules.WebActivityModule;
import no.dravanor.loyaltyapp.app.di.modules.WebViewModelFactory;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.LoginRepository;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

public final class DaggerWebComponent implements WebComponent {
    private Provider<AppCompatActivity> activity;
    private Provider<NavigationList> appSettingsProvider;
    private Provider<NavigationLinkHandler> viewFactory;
    private Provider<Activity> hostActivity;
    private Provider<SessionProvider> identityManagerProvider;
    private Provider<IdentityRepository> identityRepositoryProvider;
    private Provider<LoginRepository> loginRepository;
    private Provider<SessionLinkHandler> presenter;
    private Provider<ActivityLinkHandler> navigator;
    private Provider<LinkRouter> controller;
    private Provider<WebViewModel> viewModel;
    private Provider<RightOptionsMenuHandler> analyticsTrackerProvider;
    private Provider<AppAnalytics> appStoreProvider;
    private MembersInjector<HomeWebActivity> homeInjector;
    private MembersInjector<ServicesWebActivity> servicesInjector;
    private MembersInjector<EventsWebActivity> eventsInjector;
    private MembersInjector<MoreInfoWebActivity> moreInfoInjector;

    private DaggerWebComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    private void initialize(final Builder builder) {
        // Two activity providers come from the same ActivityModule, and each is cached separately.
        // This AppCompatActivity provider feeds only the WebViewModel, while hostActivity feeds
        // the login repository and the session and activity link handlers.
        this.activity = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(builder.appModule));
        // Bridges to the parent: each get() calls getNavigationList again and rejects a null
        // result with a NullPointerException.
        this.appSettingsProvider =
            new Factory<NavigationList>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public NavigationList get() {
                    NavigationList p = appComponent.getNavigationList();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        // NavigationLinkHandler depends only on the bridged NavigationList, so it can be assigned
        // before the session objects.
        this.viewFactory = DoubleCheck.provider(NavigationLinkHandlerFactory
            .create(builder.webModule, appSettingsProvider));
        this.hostActivity = DoubleCheck.provider(ActivityFactory.create(builder.appModule));
        this.identityManagerProvider =
            new Factory<SessionProvider>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public SessionProvider get() {
                    SessionProvider p = appComponent.getSessionProvider();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        this.identityRepositoryProvider =
            new Factory<IdentityRepository>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public IdentityRepository get() {
                    IdentityRepository p = appComponent.getIdentityRepository();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        // LoginRepository must be assigned before presenter, which takes it together with
        // hostActivity and the bridged SessionProvider.
        this.loginRepository =
            DoubleCheck.provider(LoginRepositoryFactory
                .create(builder.webModule, hostActivity, identityRepositoryProvider));
        this.presenter =
            DoubleCheck.provider(SessionLinkHandlerFactory
                .create(builder.webModule, hostActivity, identityManagerProvider, loginRepository));
        this.navigator =
            DoubleCheck.provider(ActivityLinkHandlerFactory
                .create(builder.webModule, hostActivity));
        // LinkRouter is assembled from the navigation, session and activity link handlers, so all
        // three fields must be set above it.
        this.controller =
            DoubleCheck.provider(LinkRouterFactory
                .create(builder.webModule, viewFactory, presenter, navigator));
        // WebViewModel sits at the top of the chain, and its cached instance is what getViewModel
        // returns for the life of this component.
        this.viewModel =
            DoubleCheck.provider(WebViewModelFactory
                .create(builder.webModule, activity, controller));
        // This is the same uncached bridge pattern, here for the parent's menu handler; the
        // analytics bridge below works the same way.
        this.analyticsTrackerProvider =
            new Factory<RightOptionsMenuHandler>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public RightOptionsMenuHandler get() {
                    RightOptionsMenuHandler p = appComponent.getRightOptionsMenuHandler();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        this.appStoreProvider =
            new Factory<AppAnalytics>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public AppAnalytics get() {
                    AppAnalytics p = appComponent.getAppAnalytics();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        // All four activity injectors share the same two bridged providers, so each web activity
        // receives the parent's menu handler and analytics objects.
        this.homeInjector =
            HomeWebActivityMembersInjector.create(analyticsTrackerProvider, appStoreProvider);
        this.servicesInjector = ServicesWebActivityMembersInjector
            .create(analyticsTrackerProvider, appStoreProvider);
        this.eventsInjector =
            EventsWebActivityMembersInjector.create(analyticsTrackerProvider, appStoreProvider);
        this.moreInfoInjector =
            MoreInfoWebActivityMembersInjector.create(analyticsTrackerProvider, appStoreProvider);
    }

    /**
     * Returns the same WebViewModel on every call to this component, while a newly built
     * DaggerWebComponent creates its own.
     */
    @Override
    public WebViewModel getViewModel() {
        return viewModel.get();
    }

    /**
     * Each inject method only forwards to the members injector for that activity type, and none of
     * them touches the link-handling providers.
     */
    @Override
    public void injectEventsWebActivity(EventsWebActivity eventsWebActivity) {
        eventsInjector.injectMembers(eventsWebActivity);
    }

    @Override
    public void injectHomeWebActivity(HomeWebActivity homeWebActivity) {
        homeInjector.injectMembers(homeWebActivity);
    }

    @Override
    public void injectMoreInfoWebActivity(MoreInfoWebActivity moreInfoWebActivity) {
        moreInfoInjector.injectMembers(moreInfoWebActivity);
    }

    @Override
    public void injectServicesWebActivity(ServicesWebActivity servicesWebActivity) {
        servicesInjector.injectMembers(servicesWebActivity);
    }

    /**
     * webModule has no setter, so build always supplies a new WebActivityModule.
     */
    public static final class Builder {
        private ActivityModule appModule;
        private WebActivityModule webModule;
        private AppComponent parentComponent;

        private Builder() {
        }

        public Builder setAppModule(ActivityModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder setParentComponent(AppComponent appComponent) {
            this.parentComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The checks run in order: a missing ActivityModule throws first, then the default web
         * module is set, then a missing parent throws IllegalStateException. Each successful call
         * returns a new component with its own caches.
         */
        public WebComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (webModule == null) {
                this.webModule = new WebActivityModule();
            }
            if (parentComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerWebComponent(this);
        }
    }
}
