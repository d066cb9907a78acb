/*
 * A single callback for scans that end without any code read.
 */
package app.offers.scan;

/**
 * A screen told that a scan ended without a code.
 */
public interface ScanListener {
    void onScanCancelled();
}
