/*
 * Keeps an activity and, on request, starts LoginActivity from it, passing null as newIntent's
 * second argument.
 */
package no.dravanor.loyaltyapp.components.identity.auth;

import android.app.Activity;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

/**
 * Takes a guest to sign-in.
 */
public final class GuestAuthenticationNavigator {
    private final Activity activity;

    public GuestAuthenticationNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * This method does not finish the calling activity.
     */
    public void navigateToAuthentication() {
        activity.startActivity(LoginActivity.newIntent(activity, null));
    }
}
