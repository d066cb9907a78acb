/*
 * Dagger factory that builds AppAnalytics through AppModule from the Tracker its provider
 * supplies, and rejects a null result.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * A {@link Factory} for {@link AppModule#provideAppAnalytics(Tracker)}.
 */
public final class AppAnalyticsFactory implements Factory<AppAnalytics> {
  private final AppModule module;

  /**
   * Queried again on every get(); whether the same Tracker comes back depends on that provider's
   * scoping.
   */
  private final Provider<Tracker> trackerProvider;

  public AppAnalyticsFactory(AppModule module,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AppAnalytics get() {
    // The tracker is fetched first and then passed to the module; a null AppAnalytics throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideAppAnalytics(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppAnalytics> create(AppModule module,
      Provider<Tracker> trackerProvider) {
    return new AppAnalyticsFactory(module, trackerProvider);
  }
}
