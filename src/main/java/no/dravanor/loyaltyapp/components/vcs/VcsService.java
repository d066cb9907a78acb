package no.dravanor.loyaltyapp.components.vcs;

/**
 * The version check module's service.
 */
public final class VcsService implements VcsProvider {
}
