package no.dravanor.loyaltyapp.components.identity.storage;

/**
 * The identity module's storage, as the app's components hand it on.
 */
public final class IdentityStorage {
}
