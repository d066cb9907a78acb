package no.dravanor.loyaltyapp.components.identity.session;

/**
 * The identity module's repository, as the app's components hand it on.
 */
public final class IdentityRepository {
}
