/*
 * Holds the Tracker given at construction for the messages module; it exposes no methods.
 */
package lib.loyalty.common.core.analytics.trackers;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * The messages module's link to the tracker.
 */
public final class MessagesTracker {
    private final Tracker tracker;

    public MessagesTracker(Tracker tracker) {
        this.tracker = tracker;
    }
}
