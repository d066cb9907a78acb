/*
 * Adapts the shared Analytics interface to Tracker: each call becomes a fixed event name passed to
 * tracker.track, and flush is forwarded as is.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.analytics.api.Analytics;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

public final class AppAnalytics implements Analytics {
  private final Tracker tracker;

  public AppAnalytics(Tracker tracker) {
    Intrinsics.checkNotNullParameter(tracker, "tracker");
    this.tracker = tracker;
  }

  public void trackAppOpen() {
    this.tracker.track("app:open");
  }

  public final void trackCustomerWebsiteOpen() {
    this.tracker.track("customer_website:open");
  }

  @Override
  public void trackScreen(String screenName) {
    // The event name is prefixed: screenName "offers" gives "screen:offers", and a null name gives
    // "screen:null" through string concatenation.
    this.tracker.track("screen:" + screenName);
  }

  @Override
  public void trackMemberCardOpened() {
    this.tracker.track("member_card:open");
  }

  @Override
  public void flush() {
    this.tracker.flush();
  }
}
