/*
 * Transforms the member id string before it is encoded into the QR code.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

public interface MemberIdParser {
    String parse(String memberId);
}
