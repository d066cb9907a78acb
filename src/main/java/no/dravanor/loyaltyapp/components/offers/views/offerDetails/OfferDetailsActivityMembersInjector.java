/*
 * A Dagger members injector that copies one value from each of three providers into the activity's
 * public navigationDelegate, presenter and config fields. create builds it from the providers, and
 * injectMembers is the step run for each activity instance.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import dagger.MembersInjector;
import javax.inject.Provider;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import shared.loyalty.core.common.config.OffersSettings;

public final class OfferDetailsActivityMembersInjector implements MembersInjector<OfferDetailsActivity> {
    private final Provider<NavigationDelegate> navigationDelegateProvider;
    private final Provider<OfferDetailsPresenter> presenterProvider;
    private final Provider<OffersSettings> configProvider;

    public OfferDetailsActivityMembersInjector(Provider<NavigationDelegate> navigationDelegateProvider,
                                               Provider<OfferDetailsPresenter> presenterProvider, Provider<OffersSettings> configProvider) {
        this.navigationDelegateProvider = navigationDelegateProvider;
        this.presenterProvider = presenterProvider;
        this.configProvider = configProvider;
    }

    public static MembersInjector<OfferDetailsActivity> create(Provider<NavigationDelegate> navigationDelegateProvider,
                                                               Provider<OfferDetailsPresenter> presenterProvider, Provider<OffersSettings> configProvider) {
        return new OfferDetailsActivityMembersInjector(navigationDelegateProvider, presenterProvider, configProvider);
    }

    @Override
    public void injectMembers(OfferDetailsActivity instance) {
        // A null target is rejected with a NullPointerException before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls get on every provider, so the provider's own scoping decides
            // whether instances are shared between screens.
            instance.navigationDelegate = navigationDelegateProvider.get();
            instance.presenter = presenterProvider.get();
            instance.config = configProvider.get();
        }
    }
}
