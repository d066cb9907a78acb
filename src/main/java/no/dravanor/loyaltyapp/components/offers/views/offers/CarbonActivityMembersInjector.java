/*
 * Fills the injectable fields of a CarbonActivity from three providers: a navigation delegate, an
 * offer details presenter and the offers settings. It is used through Dagger's MembersInjector
 * contract: create is called once, then injectMembers for each activity instance.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

import shared.loyalty.core.common.config.OffersSettings;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

public final class CarbonActivityMembersInjector implements MembersInjector<CarbonActivity> {
    private final Provider<NavigationDelegate> routerProvider;
    private final Provider<OfferDetailsPresenter> offerDetailsPresenterProvider;
    private final Provider<OffersSettings> offersSettingsProvider;

    public CarbonActivityMembersInjector(Provider<NavigationDelegate> routerProvider, Provider<OfferDetailsPresenter> offerDetailsPresenterProvider, Provider<OffersSettings> offersSettingsProvider) {
        this.routerProvider = routerProvider;
        this.offerDetailsPresenterProvider = offerDetailsPresenterProvider;
        this.offersSettingsProvider = offersSettingsProvider;
    }

    @Override
    public void injectMembers(CarbonActivity carbonActivity) {
        // A null activity fails fast here with a NullPointerException carrying this message,
        // before any provider is asked for a value.
        Objects.requireNonNull(carbonActivity, "Cannot inject members into a null reference");
        // Each provider is queried once per injection and the result is written straight into the
        // activity's field, so these fields must be visible to this package and must not be final.
        carbonActivity.navigationDelegate = this.routerProvider.get();
        carbonActivity.presenter = this.offerDetailsPresenterProvider.get();
        carbonActivity.offersSettings = this.offersSettingsProvider.get();
    }

    public static MembersInjector<CarbonActivity> create(Provider<NavigationDelegate> routerProvider, Provider<OfferDetailsPresenter> offerDetailsPresenterProvider, Provider<OffersSettings> offersSettingsProvider) {
        return new CarbonActivityMembersInjector(routerProvider, offerDetailsPresenterProvider, offersSettingsProvider);
    }
}
