/*
 * Five screen states: loading, no filter results, empty, error and content.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

public enum OffersViewState {
    LOADING,
    NO_FILTER_RESULTS,
    EMPTY,
    ERROR,
    CONTENT
}
