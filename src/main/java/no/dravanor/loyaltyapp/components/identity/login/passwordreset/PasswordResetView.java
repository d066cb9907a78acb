/*
 * Screen callbacks that PasswordResetPresenter uses for a blank email, a failed request and a
 * finished reset.
 */
package no.dravanor.loyaltyapp.components.identity.login.passwordreset;

public interface PasswordResetView {
    void shakeEmailField();

    void showError(Throwable throwable);

    void showSuccess();

    void onPasswordResetComplete();
}
