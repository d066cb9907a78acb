package no.dravanor.loyaltyapp.components.offers.views.offers;

import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.ViewState;

/**
 * Lookup tables from enum ordinal to case number, used by switches over ViewState and
 * ProgressState. Each array has one slot per constant. A slot that is never set stays 0, so a new
 * constant matches no case until it is numbered here.
 */
public final class OfferDetailsViewStateSwitchMap {
    public static final int[] $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offerDetails$ViewState = new int[ViewState.values().length];
    public static final int[] $SwitchMap$no$dravanor$loyaltyapp$components$offers$tools$customViews$OfferDetailsProgressView$ProgressState;

    static {
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offerDetails$ViewState[ViewState.LOADING.ordinal()] = 1;
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offerDetails$ViewState[ViewState.ERROR.ordinal()] = 2;
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offerDetails$ViewState[ViewState.LOADED.ordinal()] = 3;
        // Sized from ProgressState.values(), so every ordinal of that enum has a slot, as with the
        // ViewState table above.
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$tools$customViews$OfferDetailsProgressView$ProgressState = new int[OfferDetailsProgressView.ProgressState.values().length];
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$tools$customViews$OfferDetailsProgressView$ProgressState[OfferDetailsProgressView.ProgressState.USABLE.ordinal()] = 1;
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$tools$customViews$OfferDetailsProgressView$ProgressState[OfferDetailsProgressView.ProgressState.NOT_USABLE.ordinal()] = 2;
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$tools$customViews$OfferDetailsProgressView$ProgressState[OfferDetailsProgressView.ProgressState.IN_USE.ordinal()] = 3;
    }
}
