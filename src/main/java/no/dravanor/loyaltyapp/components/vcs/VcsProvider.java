package no.dravanor.loyaltyapp.components.vcs;

/**
 * The version check module's data source, as the application hands it on.
 */
public interface VcsProvider {
}
