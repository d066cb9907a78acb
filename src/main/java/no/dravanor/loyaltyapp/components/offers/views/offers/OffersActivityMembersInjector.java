/*
 * Fills five injectable fields of an OffersActivity, each from its own provider: the router, the
 * view model, the session provider stored as postLogoutOperation, the settings and the right
 * options menu handler. create builds the injector once, and injectMembers is then called for each
 * activity instance.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import shared.loyalty.core.common.config.OffersSettings;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

public final class OffersActivityMembersInjector implements MembersInjector<OffersActivity> {
    private final Provider<RightOptionsMenuHandler> analyticsProvider;
    private final Provider<OffersSettings> configProvider;
    private final Provider<NavigationDelegate> dataProvider;
    private final Provider<OffersViewModel> offersViewModelProvider;
    private final Provider<SessionProvider> postLogoutOperationProvider;

    /**
     * The parameter order is router, view model, session, settings, then menu handler; create
     * passes them in the same order.
     */
    public OffersActivityMembersInjector(Provider<NavigationDelegate> dataProvider, Provider<OffersViewModel> offersViewModelProvider, Provider<SessionProvider> postLogoutOperationProvider, Provider<OffersSettings> configProvider, Provider<RightOptionsMenuHandler> analyticsProvider) {
        this.dataProvider = dataProvider;
        this.offersViewModelProvider = offersViewModelProvider;
        this.postLogoutOperationProvider = postLogoutOperationProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(OffersActivity offersActivity) {
        // A null activity fails here with this message, before any provider is asked for a value.
        Objects.requireNonNull(offersActivity, "Cannot inject members into a null reference");
        // Each provider is read once per call and the activity's fields are assigned directly, so
        // those fields must not be private.
        offersActivity.router = this.dataProvider.get();
        offersActivity.offersViewModel = this.offersViewModelProvider.get();
        offersActivity.postLogoutOperation = this.postLogoutOperationProvider.get();
        offersActivity.offersSettings = this.configProvider.get();
        offersActivity.rightOptionsMenuHandler = this.analyticsProvider.get();
    }

    /**
     * Static equivalent of the constructor, typed as the interface.
     */
    public static MembersInjector<OffersActivity> create(Provider<NavigationDelegate> dataProvider, Provider<OffersViewModel> offersViewModelProvider, Provider<SessionProvider> postLogoutOperationProvider, Provider<OffersSettings> configProvider, Provider<RightOptionsMenuHandler> analyticsProvider) {
        return new OffersActivityMembersInjector(dataProvider, offersViewModelProvider, postLogoutOperationProvider, configProvider, analyticsProvider);
    }
}
