/*
 * Read-only access to three shared objects; the sign-in and member card components reach the core
 * through these getters inside their own providers.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;

/**
 * What the identity screens' components share for the life of the application.
 */
public interface CoreComponent {
    IdentityConfig getConfig();

    Authenticator getAuthenticator();

    IdentityManager getIdentityManager();
}
