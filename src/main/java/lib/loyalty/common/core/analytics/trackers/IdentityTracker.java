/*
 * Implements both analytics contracts over one Tracker. The logout event goes to the tracker
 * directly, and the other calls go through an AppAnalytics built in the constructor around the
 * same tracker.
 */
package lib.loyalty.common.core.analytics.trackers;

import lib.app.shared.modules.analytics.api.Analytics;
import lib.app.shared.modules.analytics.api.IdentityAnalytics;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * Sends the identity module's sign-out to the tracker; its screens, member card and flush go
 * through the app's AppAnalytics over the same tracker.
 */
public final class IdentityTracker implements IdentityAnalytics, Analytics {
    private final Tracker tracker;
    private final AppAnalytics appAnalytics;

    public IdentityTracker(Tracker tracker) {
        this.tracker = tracker;
        // One AppAnalytics per IdentityTracker, so both paths report to the tracker passed in.
        this.appAnalytics = new AppAnalytics(tracker);
    }

    @Override
    public void trackLogout() {
        tracker.track("identity:logout");
    }

    @Override
    public void trackScreen(String screenName) {
        appAnalytics.trackScreen(screenName);
    }

    @Override
    public void trackMemberCardOpened() {
        appAnalytics.trackMemberCardOpened();
    }

    @Override
    public void flush() {
        appAnalytics.flush();
    }
}
