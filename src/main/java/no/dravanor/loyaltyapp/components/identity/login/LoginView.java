/*
 * Callbacks that LoginPresenter makes on the sign-in screen, all from the main thread.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import app.shared.core.base.mvp.BaseView;

public interface LoginView extends BaseView {
    void onSignedIn();

    void showMagicLinkSent();

    void showError(Throwable throwable);
}
