package no.dravanor.loyaltyapp.components.pusher;

/**
 * The push messages module's data source, as the application hands it on.
 */
public interface PusherProvider {
}
