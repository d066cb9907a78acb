/*
 * Implemented by the Application; VcsStatus.initialize casts it to this interface to get the
 * provider.
 */
package no.dravanor.loyaltyapp.components.vcs;

/**
 * What the version check module needs from the application.
 */
public interface VcsDependencies {
    VcsProvider getVcsProvider();
}
