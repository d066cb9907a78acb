/*
 * An immutable bus message carrying one MagicLinkAction. LoginActivity reacts only when that
 * action is REQUEST.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink;

/**
 * Posted on the bus by MagicLinkFragment; the sign-in screen answers it.
 */
public final class MagicLinkEvent {
    private final MagicLinkAction action;

    public MagicLinkEvent(MagicLinkAction action) {
        this.action = action;
    }

    public MagicLinkAction getAction() {
        return action;
    }
}
