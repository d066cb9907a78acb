package app.offers.scan;

/**
 * A scanning panel told how the code it read was taken.
 */
public interface ScanCallback {
    /** The code was accepted. */
    void showScanSuccess();

    /** The code was refused: the scan panel closes. */
    void hideSlide();
}
