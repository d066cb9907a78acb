/*
 * Adds reloading the offer to the scanning screen's callbacks.
 */
package app.offers.scan;

/**
 * A screen that scans activation codes for its offer, and reloads the offer afterwards.
 */
public interface ScanningView extends ScanningCallbackListener {
    void refreshOffer();
}
