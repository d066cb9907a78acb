package lib.loyalty.common.core.analytics.trackers;

import lib.app.shared.modules.analytics.api.IdentityAnalytics;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * Sends the identity module's events to the tracker.
 */
public final class IdentityTracker implements IdentityAnalytics {
    private final Tracker tracker;

    public IdentityTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackLogout() {
        tracker.track("identity:logout");
    }
}
