/*
 * Filters shops by a stored query: setQuery replaces it, and matchesShop accepts a shop when its
 * name, address or city, lowercased, contains the lowercased query.
 */
package no.dravanor.loyaltyapp.components.shops.filter

import no.dravanor.loyaltyapp.components.shops.model.Shop

/**
 * Matches shops whose name, address or city contain the query, ignoring case.
 */
internal class ShopMatcher {
    private var query = ""

    fun setQuery(query: String) {
        this.query = query
    }

    private fun anyMatches(query: String, vararg text: String?): Boolean {
        return text.any { containsIgnoreCase(it, query) }
    }

    private fun containsIgnoreCase(text: String?, query: String): Boolean {
        // A null field never matches, and both sides are lowercased with the default locale.
        return text?.toLowerText()?.contains(query.toLowerText()) == true
    }

    private fun String.toLowerText() = this.toLowerCase()

    fun matchesShop(shop: Shop): Boolean {
        return anyMatches(
            query,
            shop.name,
            shop.address,
            shop.city
        )
    }
}
