/*
 * Called on a refused session, after OfferDetailsPresenter has closed its screen.
 */
package no.dravanor.loyaltyapp.components.identity.session;

/**
 * What runs when a member signs out or the member API ends the session.
 */
public interface PostLogoutOperation {
    void execute();
}
