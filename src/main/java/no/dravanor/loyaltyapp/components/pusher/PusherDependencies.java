/*
 * Implemented by the application, which hands the push module its PusherProvider.
 */
package no.dravanor.loyaltyapp.components.pusher;

/**
 * What the push messages module needs from the application.
 */
public interface PusherDependencies {
    PusherProvider getPusherProvider();
}
