/*
 * Adapts license plate items to a Grouping keyed by their text, so eachCount tallies how many
 * items share each plate string.
 */
package no.dravanor.loyaltyapp.components.identity.parking

class LicensePlateGrouping(val licensePlates: Iterable<LicensePlateItem>) : Grouping<LicensePlateItem, String> {
    override fun keyOf(element: LicensePlateItem): String { return element.text }
    override fun sourceIterator(): Iterator<LicensePlateItem> { return licensePlates.iterator() }
}
