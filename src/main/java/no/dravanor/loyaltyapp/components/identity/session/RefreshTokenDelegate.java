/*
 * UserRepository answers onCancel when no session is stored, onSuccess once the new session is
 * stored, and onFailure otherwise.
 */
package no.dravanor.loyaltyapp.components.identity.session;

/**
 * Renews the stored session's token before it is sent, and tells the listener how it went.
 */
public interface RefreshTokenDelegate {
    void refresh(RefreshListener listener);

    interface RefreshListener {
        void onCancel();

        void onSuccess();

        void onFailure(Throwable throwable);
    }
}
