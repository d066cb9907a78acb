package app.offers.scan;

/**
 * The screen hosting a scanning fragment: it hears what the fragment read or what the member chose.
 */
public interface ScanningCallbackListener {
    /** The member closed the scanner. */
    void hideScanner();

    /** The member chose to hold the phone to the NFC tag. */
    void onNfcChosen();

    /** A code read from an NFC tag, or a QR code taken the same way. */
    void submitCode(String code);

    /** A QR code, with the panel to tell the outcome. */
    void activateCode(String code, ScanCallback callback);
}
