package no.dravanor.loyaltyapp.components.shops;

/**
 * The shops module's data source, as the application hands it on.
 */
public interface ShopsProvider {
}
