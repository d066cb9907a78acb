package no.dravanor.loyaltyapp.components.shops.model

/**
 * A shop of the centre, as the shop search matches it.
 */
data class Shop(val name: String?, val address: String?, val city: String?)
