package no.dravanor.loyaltyapp.components.pusher;

/**
 * The push module's client.
 */
public final class PusherClient implements PusherProvider {
}
