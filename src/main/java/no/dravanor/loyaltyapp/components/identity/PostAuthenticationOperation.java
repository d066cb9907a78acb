/*
 * Lets the application react to a newly stored sign-in session.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.components.identity.session.AccessToken;

/**
 * What runs once a member has signed in and their session is stored.
 */
public interface PostAuthenticationOperation {
    void onSessionChanged(AccessToken session);
}
