/*
 * A single generic getter; C is whatever component type the implementer chooses to expose.
 */
package no.dravanor.loyaltyapp.components.identity.dagger;

/**
 * An activity that hands its component to the fragments it hosts.
 */
public interface HasComponent<C> {
    C getComponent();
}
