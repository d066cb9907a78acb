/*
 * Keeps the last loaded list and the liked-only flag, and show derives the visible list and the
 * state from both, so load and setLikedOnly can come in any order.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

/**
 * The offers list: loads the member's offers and gives the list's state, with the liked-only
 * filter applied to what is shown.
 */
public final class OffersViewModel {
    private final OffersRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final MutableLiveData<OffersViewState> state = new MutableLiveData<>();
    private final MutableLiveData<List<OfferRRO>> offers = new MutableLiveData<>();
    private List<OfferRRO> loaded = Collections.emptyList();
    private boolean likedOnly;

    public OffersViewModel(OffersRepository repository) {
        this.repository = repository;
    }

    public LiveData<OffersViewState> getState() {
        return state;
    }

    public LiveData<List<OfferRRO>> getOffers() {
        return offers;
    }

    public void load() {
        state.setValue(OffersViewState.LOADING);
        // The subscription is added to disposables so that clear can stop it.
        disposables.add(repository.getOffers().subscribe(list -> {
            loaded = list;
            show();
        }, error -> state.setValue(OffersViewState.ERROR)));
    }

    public void setLikedOnly(boolean likedOnly) {
        this.likedOnly = likedOnly;
        // While loading or after an error there is no current list to filter; the flag is applied
        // when the next load ends. Before any load the state is null, so this still runs and
        // reports the empty list as EMPTY.
        if (state.getValue() != OffersViewState.LOADING && state.getValue() != OffersViewState.ERROR) {
            show();
        }
    }

    private void show() {
        List<OfferRRO> shown = new ArrayList<>();
        for (OfferRRO offer : loaded) {
            if (!likedOnly || offer.getLiked()) shown.add(offer);
        }
        offers.setValue(shown);
        // EMPTY means nothing was loaded; NO_FILTER_RESULTS means the filter removed everything,
        // e.g. three loaded offers, none liked, with likedOnly on.
        if (loaded.isEmpty()) {
            state.setValue(OffersViewState.EMPTY);
        } else {
            state.setValue(shown.isEmpty() ? OffersViewState.NO_FILTER_RESULTS : OffersViewState.CONTENT);
        }
    }

    public void clear() {
        disposables.clear();
    }
}
