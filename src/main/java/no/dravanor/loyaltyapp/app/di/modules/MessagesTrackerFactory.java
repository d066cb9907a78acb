/*
 * Turns a Tracker into a MessagesTracker: get() fetches a Tracker from the provider, and
 * StorageModule wraps it in a new MessagesTracker.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.MessagesTracker;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * A {@link Factory} for {@link StorageModule#provideMessagesTracker(Tracker)}.
 */
public final class MessagesTrackerFactory implements Factory<MessagesTracker> {
  private final StorageModule module;

  private final Provider<Tracker> trackerProvider;

  public MessagesTrackerFactory(StorageModule module,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MessagesTracker get() {
    // Each call creates a new MessagesTracker around whichever Tracker the provider returns, so
    // several wrappers may share one underlying Tracker.
    return Preconditions.checkNotNull(module.provideMessagesTracker(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessagesTracker> create(StorageModule module,
      Provider<Tracker> trackerProvider) {
    return new MessagesTrackerFactory(module, trackerProvider);
  }
}
