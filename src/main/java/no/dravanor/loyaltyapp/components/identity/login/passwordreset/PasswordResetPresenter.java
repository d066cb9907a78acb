/*
 * Sends a password reset request for a typed email. It holds at most one view, which attach sets
 * and detach clears. The request runs on io and answers on the main thread, and both kinds of
 * answer are dropped if the view was detached in the meantime.
 */
package no.dravanor.loyaltyapp.components.identity.login.passwordreset;

import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests a password reset mail for an email; an empty email is not sent but shakes the field.
 */
public final class PasswordResetPresenter {
    private final IdentityManager identityManager;
    private PasswordResetView view;

    public PasswordResetPresenter(IdentityManager identityManager) {
        this.identityManager = identityManager;
    }

    public void attach(PasswordResetView view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }

    public void requestReset(String email) {
        // A whitespace-only email such as three spaces counts as blank and never reaches the API.
        if (email.trim().isEmpty()) {
            if (view != null) {
                view.shakeEmailField();
            }
            return;
        }
        // Leading and trailing spaces are stripped again before the email is sent.
        identityManager.requestPasswordReset(email.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    if (view != null) {
                        view.onPasswordResetComplete();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showError(throwable);
                    }
                });
    }
}
