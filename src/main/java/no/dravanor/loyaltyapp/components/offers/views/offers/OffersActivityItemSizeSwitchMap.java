/*
 * Feeds the span switch in OffersActivity, which tests these case numbers rather than the ItemSize
 * constants.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

/**
 * Lookup from ItemSize ordinal to case number. Only SIZE_1 and SIZE_2 are numbered, and any other
 * constant maps to 0.
 */
public final class OffersActivityItemSizeSwitchMap {
    public static final int[] ITEM_SIZE = new int[OffersActivity.ItemSize.values().length];

    static {
        ITEM_SIZE[OffersActivity.ItemSize.SIZE_1.ordinal()] = 1;
        ITEM_SIZE[OffersActivity.ItemSize.SIZE_2.ordinal()] = 2;
    }
}
