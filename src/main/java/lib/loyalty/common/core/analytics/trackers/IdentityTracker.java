package lib.loyalty.common.core.analytics.trackers;

import lib.app.shared.modules.analytics.api.Analytics;
import lib.app.shared.modules.analytics.api.IdentityAnalytics;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * Sends the identity module's events (sign-out, member card, its screens) to the tracker.
 */
public final class IdentityTracker implements IdentityAnalytics, Analytics {
    private final Tracker tracker;

    public IdentityTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackLogout() {
        tracker.track("identity:logout");
    }

    @Override
    public void trackScreen(String screenName) {
        tracker.track("screen:" + screenName);
    }

    @Override
    public void trackMemberCardOpened() {
        tracker.track("member_card:open");
    }

    @Override
    public void flush() {
        tracker.flush();
    }
}
