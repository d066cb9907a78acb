/*
 * Wires the dependencies of LauncherActivity into a per-activity injector. The Builder requires
 * both an ActivityModule and a parent AppComponent. initialize caches an Activity provider with
 * DoubleCheck and bridges AppAnalytics, SessionProvider and PostAuthenticationOperation from the
 * parent through small Factory objects. Those three providers go to
 * LauncherActivityMembersInjector, and inject hands each activity to it.
 */
package no.dravanor.loyaltyapp.app.component;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.app.LauncherActivityMembersInjector;
import no.dravanor.loyaltyapp.app.di.modules.ActivityFactory;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

public final class DaggerLauncherComponent implements LauncherInjector {
    private Provider<Activity> activity;
    private Provider<AppAnalytics> appStore;
    private Provider<SessionProvider> identityManager;
    private Provider<PostAuthenticationOperation> sessionStore;
    private MembersInjector<LauncherActivity> launcherMembersInjector;

    private DaggerLauncherComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }


    private void initialize(final Builder builder) {
        // Cached per launcher component, so every get() on it returns the same Activity.
        this.activity = DoubleCheck.provider(ActivityFactory.create(builder.appModule));
        // Not cached here: each get() calls the parent getter again, so whether instances are
        // shared depends on the parent's own caching. A null result from the parent fails with a
        // NullPointerException carrying the message below.
        this.appStore =
            new Factory<AppAnalytics>() {
                // Captured when initialize runs; build ensures by then that a non-null parent was
                // set.
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public AppAnalytics get() {
                    AppAnalytics p = appComponent.getAppAnalytics();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        this.identityManager =
            new Factory<SessionProvider>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public SessionProvider get() {
                    SessionProvider p = appComponent.getSessionProvider();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        this.sessionStore =
            new Factory<PostAuthenticationOperation>() {
                private final AppComponent appComponent = builder.parentComponent;

                @Override
                public PostAuthenticationOperation get() {
                    PostAuthenticationOperation p = appComponent.getPostAuthenticationOperation();
                    Preconditions.checkNotNull(p, "Cannot return null from a non-@Nullable component method");
                    return p;
                }
            };
        // Built once per component and reused by inject for every LauncherActivity passed in.
        this.launcherMembersInjector =
            LauncherActivityMembersInjector.create(appStore, identityManager, sessionStore);
    }

    @Override
    public void inject(LauncherActivity launcherActivity) {
        launcherMembersInjector.injectMembers(launcherActivity);
    }

    public static final class Builder {
        private ActivityModule appModule;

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
         * Both inputs are required. A missing ActivityModule or AppComponent raises
         * IllegalStateException naming that class, and the module is checked first.
         */
        public LauncherInjector build() {
            if (appModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (parentComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLauncherComponent(this);
        }
    }
}
