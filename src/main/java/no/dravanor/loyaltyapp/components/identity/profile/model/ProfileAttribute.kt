package no.dravanor.loyaltyapp.components.identity.profile.model

/**
 * One value of a member's profile attribute, as the member API stores it.
 */
data class ProfileAttribute(val name: String, val value: String, val type: String)
