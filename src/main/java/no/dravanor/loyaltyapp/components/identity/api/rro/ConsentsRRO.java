/*
 * Filled by Gson from the consents response by field name. Fields absent from the JSON keep 0,
 * null or false, so a missing accepted field reads as not accepted.
 */
package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * The club's current terms and whether the signed-in member has accepted them.
 */
public final class ConsentsRRO {
    private int version;
    private String text;
    private boolean accepted;

    public int getVersion() {
        return version;
    }

    public String getText() {
        return text;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
