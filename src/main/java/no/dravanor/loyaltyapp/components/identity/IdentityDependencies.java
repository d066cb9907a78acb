package no.dravanor.loyaltyapp.components.identity;

/**
 * Implemented by the application: what the identity screens take from it.
 */
public interface IdentityDependencies {
    IdentityConfig getIdentityProvider();
}
