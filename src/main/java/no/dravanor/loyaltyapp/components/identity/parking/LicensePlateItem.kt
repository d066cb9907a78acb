/*
 * Models the licence plate list as a closed set of item kinds, so code can branch on the type, as
 * LicensePlateFragment does.
 */
package no.dravanor.loyaltyapp.components.identity.parking

/**
 * One entry of the licence plate list: a saved plate, an entry not saved yet, or the add marker.
 */
sealed class LicensePlateItem {
    abstract val text: String
}

data class LicensePlate(override val text: String) : LicensePlateItem()

/**
 * Text defaults to empty. withText returns a changed copy and leaves this one unchanged.
 */
data class NotRegisteredLPN(override val text: String = "") : LicensePlateItem() {
    fun withText(text: String) = copy(text = text)
}

/**
 * A single shared instance whose text is always empty.
 */
object AddPlateMarker : LicensePlateItem() {
    override val text = ""
}
