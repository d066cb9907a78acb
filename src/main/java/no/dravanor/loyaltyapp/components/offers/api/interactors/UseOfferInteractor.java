/*
 * Passes the till code on to OffersRepository unchanged and returns the Single with the offer's
 * new usage.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;

/**
 * Uses (activates) an offer with the code read at the till; the answer is the offer's new usage.
 */
public final class UseOfferInteractor {
    private final OffersRepository repository;

    public UseOfferInteractor(OffersRepository repository) {
        this.repository = repository;
    }

    public Single<OfferUsageRRO> useOffer(int offerId, String code) {
        return repository.useOffer(offerId, code);
    }

    /**
     * The carbon offer is addressed without an id, matching the fixed carbon paths in OffersApi.
     */
    public Single<OfferUsageRRO> useCarbonOffer(String code) {
        return repository.useCarbonOffer(code);
    }
}
