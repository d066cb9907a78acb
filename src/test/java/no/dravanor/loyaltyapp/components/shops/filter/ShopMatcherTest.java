/*
 * Checks that ShopMatcher finds a query case-insensitively as a substring of a shop's name,
 * address or city, and how it treats an empty query and null fields.
 */
package no.dravanor.loyaltyapp.components.shops.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import no.dravanor.loyaltyapp.components.shops.model.Shop;

public class ShopMatcherTest {
    @Test
    public void matchesNameAddressOrCityIgnoringCase() {
        ShopMatcher matcher = new ShopMatcher();
        Shop shop = new Shop("Zara Home", "Calle Uría 12", null);
        matcher.setQuery("zARA");
        assertTrue(matcher.matchesShop(shop));
        // Lower-casing also folds the accented capital, so "uría" finds "Uría".
        matcher.setQuery("uría");
        assertTrue(matcher.matchesShop(shop));
        matcher.setQuery("oviedo");
        assertFalse(matcher.matchesShop(shop));
        assertTrue(matcher.matchesShop(new Shop(null, null, "OVIEDO")));
        // An empty query matches a shop that has any text, but not one whose three fields are all
        // null.
        matcher.setQuery("");
        assertTrue(matcher.matchesShop(shop));
        assertFalse(matcher.matchesShop(new Shop(null, null, null)));
    }
}
