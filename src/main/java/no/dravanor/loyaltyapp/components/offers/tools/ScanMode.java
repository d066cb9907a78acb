/*
 * The two ways the till's activation code can be read.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

/**
 * How a member's activation code is read at the till.
 */
public enum ScanMode {
    QR_CODE,
    NFC_AND_QR_CODE
}
