/*
 * Holds the provider method that OffersFactory calls to build an OfferRepository.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import lib.loyalty.common.core.offers.OfferRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

import okhttp3.OkHttpClient;

public final class OffersModule {

    /**
     * Returns a freshly constructed OfferRepository on every call, never null.
     */
    public final OfferRepository provideOfferRepository(Tracker tracker, UrlProvider urlProvider, OkHttpClient client) {
        return new OfferRepository();
    }
}
