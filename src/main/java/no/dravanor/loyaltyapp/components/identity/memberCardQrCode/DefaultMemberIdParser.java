/*
 * Returns the member id unchanged, so the QR code encodes it as given.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

public class DefaultMemberIdParser implements MemberIdParser {
    @Override
    public String parse(String memberId) {
        return memberId;
    }
}
