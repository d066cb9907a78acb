/*
 * Writes the whole AccessToken as Gson JSON under one key and parses it back on every read, so
 * getSession returns a new object each time. setSession and clearSession always change both keys
 * in one editor, which keeps the plain token in step with the session.
 */
package no.dravanor.loyaltyapp.components.identity.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the member's session in the "pref_auth" preferences, so it outlives a restart. The bearer
 * token is also kept under the key that the web component's AuthPreferences reads.
 */
public final class SessionProvider {
    private static final String PREFS = "pref_auth";
    private static final String TOKEN_KEY = "pref_auth.access_token";
    private static final String SESSION_KEY = "pref_auth.session";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SessionProvider(Context context) {
        // The application context is used so the provider holds on to no activity.
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored session, or null when nobody is signed in.
     */
    public AccessToken getSession() {
        String json = preferences.getString(SESSION_KEY, null);
        return json == null ? null : gson.fromJson(json, AccessToken.class);
    }

    public void setSession(AccessToken session) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // getSession that follows sees the new session.
        preferences.edit()
                .putString(SESSION_KEY, gson.toJson(session))
                .putString(TOKEN_KEY, session.getToken())
                .apply();
    }

    public void clearSession() {
        preferences.edit().remove(SESSION_KEY).remove(TOKEN_KEY).apply();
    }
}
