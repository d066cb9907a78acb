/*
 * Carries out the refresh step of RefreshTokenDelegate. It reads the stored session, sends its
 * refresh token to RefreshTokenApi, and saves the returned AccessToken through the same
 * SessionProvider before reporting success.
 */
package no.dravanor.loyaltyapp.components.identity.session;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import no.dravanor.loyaltyapp.app.oauth.RefreshTokenApi;

/**
 * Renews the stored session with its refresh token and stores the new one. Without a session
 * there is nothing to renew.
 */
public final class UserRepository implements RefreshTokenDelegate {
    private final RefreshTokenApi refreshTokenApi;
    private final SessionProvider sessionProvider;

    public UserRepository(RefreshTokenApi refreshTokenApi, SessionProvider sessionProvider) {
        this.refreshTokenApi = refreshTokenApi;
        this.sessionProvider = sessionProvider;
    }

    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    @Override
    public void refresh(RefreshListener listener) {
        AccessToken session = sessionProvider.getSession();
        if (session == null) {
            listener.onCancel();
            return;
        }
        // The request runs on the IO scheduler and its outcome is delivered on the main thread, so
        // every listener callback runs on the UI thread.
        refreshTokenApi.refresh(session.getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    // Stored before onSuccess, so a listener that then reads the session gets the
                    // renewed token.
                    sessionProvider.setSession(token);
                    listener.onSuccess();
                }, listener::onFailure);
    }
}
