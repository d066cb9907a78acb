/*
 * Loading, error and loaded states handed to the view's showState.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

public enum ViewState {
    LOADING,
    ERROR,
    LOADED
}
