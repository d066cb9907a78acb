package no.dravanor.loyaltyapp.components.offers.views.offers;

/**
 * Lookup from ItemSize ordinal to case number. Only SIZE_1 and SIZE_2 are numbered, and any other
 * constant maps to 0.
 */
public final class OffersActivityViewStateSwitchMap {
    public static final int[] $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offers$OffersActivity$ItemSize = new int[OffersActivity.ItemSize.values().length];

    static {
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offers$OffersActivity$ItemSize[OffersActivity.ItemSize.SIZE_1.ordinal()] = 1;
        $SwitchMap$no$dravanor$loyaltyapp$components$offers$views$offers$OffersActivity$ItemSize[OffersActivity.ItemSize.SIZE_2.ordinal()] = 2;
    }
}
