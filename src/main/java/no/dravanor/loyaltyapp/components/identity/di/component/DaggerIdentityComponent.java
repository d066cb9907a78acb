/*
 * Wires the member card and profile screens from a CoreComponent and an ActivityModule, both of
 * which the Builder requires. initialize creates every provider once, in dependency order, and the
 * two inject methods pull from them. No provider here is wrapped in DoubleCheck, so presenters,
 * navigators, delegates and menu handlers come from the module afresh on every get. Authenticator
 * and identity manager are the single instances held by the core component.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.auth.GuestAuthenticationNavigator;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideActivityFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideGuestAuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideLicensePlatePresenterFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideMemberCardQrCodePresenterFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideNavigationDelegateFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule_ProvideRightOptionsMenuHandlerFactory;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivityMembersInjector;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodePresenter;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatePresenter;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;

/**
 * One component per member card screen. The config, the authenticator and the identity manager
 * come from the application-wide CoreComponent.
 */
public final class DaggerIdentityComponent implements IdentityComponent {
    /**
     * Hands back the activity held by the ActivityModule, so every activity-dependent provider
     * below works on that one activity.
     */
    private Provider<AppCompatActivity> activity;

    /**
     * Delegates to the core component on every get; a null from it throws NullPointerException
     * with the message below.
     */
    private Provider<IdentityConfig> config;

    /**
     * Shares the core component's single authenticator, which both presenters and ProfileActivity
     * use.
     */
    private Provider<Authenticator> authenticator;

    private Provider<IdentityManager> identityManager;

    private Provider<NavigationDelegate> navigationDelegate;

    private Provider<RightOptionsMenuHandler> menuHandler;

    private Provider<LicensePlatePresenter> licensePlatePresenter;

    private MembersInjector<MemberCardQrCodeActivity> memberCardQrCodeActivityMembersInjector;

    private DaggerIdentityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final CoreComponent coreComponent = builder.coreComponent;
        // Assigned before the providers that depend on it, because each create call captures the
        // field's current value.
        this.activity = ActivityModule_ProvideActivityFactory.create(builder.activityModule);
        this.config = new Factory<IdentityConfig>() {
            @Override
            public IdentityConfig get() {
                return Preconditions.checkNotNull(coreComponent.getConfig(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.authenticator = new Factory<Authenticator>() {
            @Override
            public Authenticator get() {
                return Preconditions.checkNotNull(coreComponent.getAuthenticator(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.identityManager = new Factory<IdentityManager>() {
            @Override
            public IdentityManager get() {
                return Preconditions.checkNotNull(coreComponent.getIdentityManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Depends on activity and config, which are already set above; on every get the delegate
        // is requested from the config's factory.
        this.navigationDelegate =
                ActivityModule_ProvideNavigationDelegateFactory.create(builder.activityModule, activity, config);
        // Kept local because only the member card injector needs it.
        Provider<GuestAuthenticationNavigator> guestNavigator =
                ActivityModule_ProvideGuestAuthenticationNavigatorFactory.create(builder.activityModule, activity);
        // Kept local; the presenter draws authenticator, identity manager and config from the
        // three providers backed by the core component.
        Provider<MemberCardQrCodePresenter> presenter =
                ActivityModule_ProvideMemberCardQrCodePresenterFactory.create(builder.activityModule, authenticator, identityManager, config);
        this.menuHandler =
                ActivityModule_ProvideRightOptionsMenuHandlerFactory.create(builder.activityModule, activity);
        // Each get builds a new presenter with its own interactors, so two inject calls give two
        // presenters.
        this.licensePlatePresenter =
                ActivityModule_ProvideLicensePlatePresenterFactory.create(builder.activityModule, authenticator, identityManager, config);
        // Created last, after all five providers it takes have been set.
        this.memberCardQrCodeActivityMembersInjector = MemberCardQrCodeActivityMembersInjector.create(
                navigationDelegate, guestNavigator, presenter, config, menuHandler);
    }

    @Override
    public void inject(MemberCardQrCodeActivity activity) {
        // The activity is passed straight to the members injector, which fills the member card
        // fields.
        memberCardQrCodeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ProfileActivity activity) {
        // The fields are assigned directly, so they must be public. Calling inject again replaces
        // the presenter with a new one, while the authenticator stays the core component's single
        // instance.
        activity.navigationDelegate = navigationDelegate.get();
        activity.rightOptionsMenuHandler = menuHandler.get();
        activity.authenticator = authenticator.get();
        activity.presenter = licensePlatePresenter.get();
    }

    public static final class Builder {
        private CoreComponent coreComponent;

        private ActivityModule activityModule;

        private Builder() {}

        public Builder coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument throws NullPointerException at once; build then checks that neither
            // part was left unset.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public IdentityComponent build() {
            if (coreComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerIdentityComponent(this);
        }
    }
}
