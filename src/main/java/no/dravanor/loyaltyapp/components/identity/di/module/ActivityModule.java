/*
 * Supplies the objects of the member card and profile screens from one activity and the shared
 * core objects. DaggerIdentityComponent calls each provide method through its own factory class.
 * Most methods build a new object per call. provideActivity always returns the stored activity,
 * and provideRightOptionsMenuHandler returns the application's session store.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.IdentityDependencies;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.auth.GuestAuthenticationNavigator;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.DefaultMemberIdParser;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodePresenter;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatePresenter;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.UserLicensePlatesInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;

import org.greenrobot.eventbus.EventBus;

public final class ActivityModule {
    private final AppCompatActivity activity;

    /**
     * The cast throws ClassCastException unless the activity is an AppCompatActivity.
     */
    public ActivityModule(Activity activity) {
        this.activity = (AppCompatActivity) activity;
    }

    public final AppCompatActivity provideActivity() {
        return this.activity;
    }

    /**
     * The config's delegate factory decides which delegate this activity gets; nothing is cached
     * here.
     */
    public final NavigationDelegate provideNavigationDelegate(AppCompatActivity activity, IdentityConfig config) {
        return config.getMainNavigationActivityDelegateFactory().getDelegate(activity);
    }

    public final GuestAuthenticationNavigator provideGuestAuthenticationNavigator(AppCompatActivity activity) {
        return new GuestAuthenticationNavigator(activity);
    }

    public final MemberCardQrCodePresenter provideMemberCardQrCodePresenter(Authenticator authenticator, IdentityManager identityManager, IdentityConfig config) {
        // A new DefaultMemberIdParser is made for each presenter; analytics and remember-me are
        // read from the config when the presenter is built.
        return new MemberCardQrCodePresenter(authenticator, config.getAnalytics(), identityManager,
                new DefaultMemberIdParser(), config.getRememberMe());
    }

    public final LicensePlatePresenter provideLicensePlatePresenter(Authenticator authenticator, IdentityManager identityManager, IdentityConfig config) {
        // One bus instance goes to both the profile update interactor and the presenter;
        // getDefault returns the process-wide bus, so they share it with the rest of the app.
        EventBus eventBus = EventBus.getDefault();
        // Both interactors receive the same identity manager and authenticator.
        return new LicensePlatePresenter(new UserLicensePlatesInteractor(identityManager, authenticator),
                config.getPostLogoutOperation(), new ProfileUpdateInteractor(identityManager, authenticator, eventBus), eventBus);
    }

    public final RightOptionsMenuHandler provideRightOptionsMenuHandler(AppCompatActivity activity) {
        // The cast requires the application to implement IdentityDependencies; otherwise it throws
        // ClassCastException.
        return ((IdentityDependencies) activity.getApplication()).getSessionStore();
    }
}
