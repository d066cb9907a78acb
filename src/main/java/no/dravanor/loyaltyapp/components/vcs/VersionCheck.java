/*
 * Gson fills the fields from the JSON answer, and the two checks compare the raw update string.
 */
package no.dravanor.loyaltyapp.components.vcs;

import com.google.gson.annotations.SerializedName;

/**
 * The member API's answer to a version check: the update is "required", "available" or "none",
 * and the store address that has it.
 */
public final class VersionCheck {
    private String update;
    @SerializedName("store_url")
    private String storeUrl;

    public boolean isRequired() {
        // Any other value, including "none" or a missing field, makes both checks false.
        return "required".equals(update);
    }

    public boolean isAvailable() {
        return "available".equals(update);
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
