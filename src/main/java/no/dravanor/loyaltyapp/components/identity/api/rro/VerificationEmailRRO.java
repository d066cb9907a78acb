/*
 * Holds the status text of the reply, which getStatus returns unchanged.
 */
package no.dravanor.loyaltyapp.components.identity.api.rro;

/**
 * The answer to a verification mail request: "ok" when a mail was sent.
 */
public final class VerificationEmailRRO {
    private String status;

    public String getStatus() {
        return status;
    }
}
