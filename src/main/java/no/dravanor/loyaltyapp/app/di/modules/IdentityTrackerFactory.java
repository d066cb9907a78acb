/*
 * Supplies IdentityTracker instances on demand by pulling a Tracker from its provider and handing
 * it to AuthModule.provideIdentityTracker. Nothing is cached, so every get() asks both the
 * provider and the module afresh.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.IdentityTracker;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * A {@link Factory} for {@link AuthModule#provideIdentityTracker(Tracker)}.
 */
public final class IdentityTrackerFactory implements Factory<IdentityTracker> {
  private final AuthModule module;

  private final Provider<Tracker> trackerProvider;

  public IdentityTrackerFactory(AuthModule module,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public IdentityTracker get() {
    // The tracker provider is queried before the module call. A null result from the module fails
    // here with the quoted message instead of reaching the caller.
    return Preconditions.checkNotNull(module.provideIdentityTracker(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityTracker> create(AuthModule module,
      Provider<Tracker> trackerProvider) {
    return new IdentityTrackerFactory(module, trackerProvider);
  }
}
