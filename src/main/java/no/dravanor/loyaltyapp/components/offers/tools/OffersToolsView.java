/*
 * OfferNavigator.startScanning calls resumeScanning once the camera permission is held.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

/**
 * A scanning screen that OfferNavigator starts once the camera may be used.
 */
public interface OffersToolsView {
    void resumeScanning();

    void openNfcSettings();
}
