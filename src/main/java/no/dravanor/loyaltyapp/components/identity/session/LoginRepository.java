/*
 * Starts LoginActivity over the given activity, passing null as the intent's second argument.
 */
package no.dravanor.loyaltyapp.components.identity.session;

import android.app.Activity;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;

/**
 * Takes a guest to sign-in.
 */
public final class LoginRepository {

    public void openLogin(Activity activity) {
        activity.startActivity(LoginActivity.newIntent(activity, null));
    }
}
