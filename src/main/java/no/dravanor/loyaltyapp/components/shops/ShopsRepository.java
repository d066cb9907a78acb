package no.dravanor.loyaltyapp.components.shops;

/**
 * The shops module's data source.
 */
public final class ShopsRepository implements ShopsProvider {
}
