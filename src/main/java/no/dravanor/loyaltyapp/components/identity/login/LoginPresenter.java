/*
 * Drives sign-in for a LoginView. Member API calls run on the io scheduler and their results
 * return on the main thread. A successful sign-in is saved into the session provider, handed to
 * the post-authentication operation, and then reported to the view. Both requests share one error
 * path that shows the throwable, and every callback first checks getView(), because the view may
 * have been detached by then.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import app.shared.core.base.mvp.BasePresenter;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Signs the member in with email and password, and asks for a magic sign-in link.
 */
public final class LoginPresenter extends BasePresenter<LoginView> {
    private final IdentityManager identityManager;
    private final SessionProvider sessionProvider;
    private final PostAuthenticationOperation postAuthenticationOperation;

    public LoginPresenter(IdentityManager identityManager, SessionProvider sessionProvider, PostAuthenticationOperation postAuthenticationOperation) {
        this.identityManager = identityManager;
        this.sessionProvider = sessionProvider;
        this.postAuthenticationOperation = postAuthenticationOperation;
    }

    /**
     * An accepted sign-in is stored as the session before the post-authentication operation runs.
     */
    public void signIn(String email, String password) {
        // subscribeOn moves the network call onto io, and observeOn makes onSession and onError
        // run on the main thread, where the view may be touched.
        identityManager.signIn(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSession, this::onError);
    }

    public void requestMagicLink(String email) {
        identityManager.requestMagicLink(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    LoginView view = getView();
                    if (view != null) {
                        view.showMagicLinkSent();
                    }
                }, this::onError);
    }

    private void onSession(AccessToken session) {
        // The session is stored first, so it is already in the session provider when
        // onSessionChanged runs and when the view leaves.
        sessionProvider.setSession(session);
        postAuthenticationOperation.onSessionChanged(session);
        LoginView view = getView();
        if (view != null) {
            view.onSignedIn();
        }
    }

    /**
     * Shared by sign-in and magic link requests. With no view attached, the error is dropped.
     */
    private void onError(Throwable throwable) {
        LoginView view = getView();
        if (view != null) {
            view.showError(throwable);
        }
    }
}
