/*
 * Dagger members injector that fills the five public dependency fields of MemberCardQrCodeActivity
 * from their providers. The component gets it through create and calls injectMembers from the
 * activity's initializeComponent.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.auth.GuestAuthenticationNavigator;

public final class MemberCardQrCodeActivityMembersInjector implements MembersInjector<MemberCardQrCodeActivity> {
    private final Provider<NavigationDelegate> navigationDelegateProvider;
    private final Provider<GuestAuthenticationNavigator> guestNavigatorProvider;
    private final Provider<MemberCardQrCodePresenter> presenterProvider;
    private final Provider<IdentityConfig> configProvider;
    private final Provider<RightOptionsMenuHandler> optionsMenuHandlerProvider;

    public MemberCardQrCodeActivityMembersInjector(Provider<NavigationDelegate> navigationDelegateProvider, Provider<GuestAuthenticationNavigator> guestNavigatorProvider, Provider<MemberCardQrCodePresenter> presenterProvider, Provider<IdentityConfig> configProvider, Provider<RightOptionsMenuHandler> optionsMenuHandlerProvider) {
        this.navigationDelegateProvider = navigationDelegateProvider;
        this.guestNavigatorProvider = guestNavigatorProvider;
        this.presenterProvider = presenterProvider;
        this.configProvider = configProvider;
        this.optionsMenuHandlerProvider = optionsMenuHandlerProvider;
    }

    /**
     * Static factory with the same five providers, in the same order as the constructor.
     */
    public static MembersInjector<MemberCardQrCodeActivity> create(Provider<NavigationDelegate> navigationDelegateProvider, Provider<GuestAuthenticationNavigator> guestNavigatorProvider, Provider<MemberCardQrCodePresenter> presenterProvider, Provider<IdentityConfig> configProvider, Provider<RightOptionsMenuHandler> optionsMenuHandlerProvider) {
        return new MemberCardQrCodeActivityMembersInjector(navigationDelegateProvider, guestNavigatorProvider, presenterProvider, configProvider, optionsMenuHandlerProvider);
    }

    @Override
    public void injectMembers(MemberCardQrCodeActivity instance) {
        // Rejects a null activity with a message before any provider is read.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Each field takes whatever its provider returns on this call. Whether it is a shared or a
        // new instance depends on how the component configures that provider.
        instance.navigationDelegate = navigationDelegateProvider.get();
        instance.guestAuthenticationNavigator = guestNavigatorProvider.get();
        instance.presenter = presenterProvider.get();
        instance.config = configProvider.get();
        instance.rightOptionsMenuHandler = optionsMenuHandlerProvider.get();
    }
}
