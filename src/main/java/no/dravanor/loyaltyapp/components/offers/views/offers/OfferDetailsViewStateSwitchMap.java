/*
 * Maps the ordinals of the view-state and progress-state enums to small case numbers starting at
 * 1.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.ViewState;

public final class OfferDetailsViewStateSwitchMap {
    /**
     * The array is sized from values(), so any constant not listed below keeps 0, and reordering
     * the enum constants needs no change here.
     */
    public static final int[] VIEW_STATE = new int[ViewState.values().length];
    public static final int[] PROGRESS_STATE;

    static {
        VIEW_STATE[ViewState.LOADING.ordinal()] = 1;
        VIEW_STATE[ViewState.ERROR.ordinal()] = 2;
        VIEW_STATE[ViewState.LOADED.ordinal()] = 3;
        PROGRESS_STATE = new int[OfferDetailsProgressView.ProgressState.values().length];
        PROGRESS_STATE[OfferDetailsProgressView.ProgressState.USABLE.ordinal()] = 1;
        PROGRESS_STATE[OfferDetailsProgressView.ProgressState.NOT_USABLE.ordinal()] = 2;
        PROGRESS_STATE[OfferDetailsProgressView.ProgressState.IN_USE.ordinal()] = 3;
    }
}
