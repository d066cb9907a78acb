/*
 * Turns each offer event into one screen name built from the offer id and an event word.
 * trackPageClosed calls flush on the analytics.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import lib.app.shared.modules.analytics.api.Analytics;

/**
 * Reports what a member does with an offer to the app's analytics, as screen events.
 */
public final class AnalyticsManager {
    private final Analytics analytics;

    public AnalyticsManager(Analytics analytics) {
        this.analytics = analytics;
    }

    private void track(String event, int offerId) {
        // Example: liking offer 42 is tracked as offers/42/liked.
        analytics.trackScreen("offers/" + offerId + "/" + event);
    }

    public void trackOfferViewed(int offerId) {
        track("viewed", offerId);
    }

    public void trackOfferLiked(int offerId) {
        track("liked", offerId);
    }

    public void trackOfferUnliked(int offerId) {
        track("unliked", offerId);
    }

    public void trackOfferUseStarted(int offerId) {
        track("use_started", offerId);
    }

    public void trackOfferUsed(int offerId) {
        track("used", offerId);
    }

    public void trackOfferLinkLoaded(int offerId) {
        // A loaded share link is reported under the word shared.
        track("shared", offerId);
    }

    public void trackPageClosed() {
        analytics.flush();
    }
}
