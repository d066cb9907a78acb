/*
 * Implemented by the application, which hands the shops module its ShopsProvider.
 */
package no.dravanor.loyaltyapp.components.shops;

/**
 * What the shops module needs from the application.
 */
public interface ShopsDependencies {
    ShopsProvider getShopsProvider();
}
