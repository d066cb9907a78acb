/*
 * The only action a MagicLinkEvent can carry, and the one the sign-in screen checks for.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink;

public enum MagicLinkAction {
    /** The member asks for a sign-in link by email. */
    REQUEST
}
