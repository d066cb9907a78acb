/*
 * Gson fills the single flag from the reply's has_verified_email key, and the getter only reads it
 * back.
 */
package no.dravanor.loyaltyapp.components.identity.api.rro;

import com.google.gson.annotations.SerializedName;

/**
 * The member as the member API's user endpoint describes them.
 */
public final class UserRRO {
    @SerializedName("has_verified_email")
    private boolean verifiedEmail;

    public boolean hasVerifiedEmail() {
        return verifiedEmail;
    }
}
