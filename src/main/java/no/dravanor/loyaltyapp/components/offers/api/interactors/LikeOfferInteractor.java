/*
 * Hands the wanted state to OffersRepository.setLiked, where true likes and false unlikes. The
 * presenter has already shown the new state and reverts it if the Completable fails.
 */
package no.dravanor.loyaltyapp.components.offers.api.interactors;

import io.reactivex.Completable;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;

/**
 * Likes or unlikes an offer for the member.
 */
public final class LikeOfferInteractor {
    private final OffersRepository repository;

    public LikeOfferInteractor(OffersRepository repository) {
        this.repository = repository;
    }

    public Completable toggleLikeState(int offerId, boolean liked) {
        return repository.setLiked(offerId, liked);
    }
}
