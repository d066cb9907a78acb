/*
 * Reads the app's client authorization and loyalty club strings from its resources once, when
 * constructed, and hands them out unchanged, so the client headers on member API requests can
 * carry them.
 */
package no.dravanor.loyaltyapp.app.oauth;

import android.content.Context;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The app's client credentials for the member API, from its settings.
 */
public final class OAuthStore {
    private final String clientAuthorization;
    private final String loyaltyClub;

    /**
     * Both values are copied at construction; a later change of configuration or locale is not
     * seen by an existing instance.
     */
    public OAuthStore(Context context) {
        this.clientAuthorization = context.getString(R.string.api_client_authorization);
        this.loyaltyClub = context.getString(R.string.api_loyalty_club);
    }

    public String getClientAuthorization() {
        return clientAuthorization;
    }

    public String getLoyaltyClub() {
        return loyaltyClub;
    }
}
