/*
 * Passes the offer id to OffersRepository.getLink and returns its Single unchanged;
 * OfferDetailsPresenter.share hands the result to the view.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;

/**
 * The link under which an offer is shared.
 */
public final class GetOfferLinkInteractor {
    private final OffersRepository repository;

    public GetOfferLinkInteractor(OffersRepository repository) {
        this.repository = repository;
    }

    public Single<String> getLink(int offerId) {
        return repository.getLink(offerId);
    }
}
