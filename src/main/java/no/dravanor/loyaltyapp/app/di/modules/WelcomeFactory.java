/*
 * Supplies a WelcomeRepository by resolving a Tracker and calling
 * WelcomeModule.provideWelcomeRepository on each get().
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.welcome.WelcomeRepository;

/**
 * A {@link Factory} for {@link WelcomeModule#provideWelcomeRepository(Tracker)}.
 */
public final class WelcomeFactory implements Factory<WelcomeRepository> {
  private final WelcomeModule module;

  private final Provider<Tracker> trackerProvider;

  /**
   * Only stores its arguments. The tracker is not obtained until get().
   */
  public WelcomeFactory(WelcomeModule module,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public WelcomeRepository get() {
    // A null repository from the module is turned into a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNull(module.provideWelcomeRepository(trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WelcomeRepository> create(WelcomeModule module,
      Provider<Tracker> trackerProvider) {
    return new WelcomeFactory(module, trackerProvider);
  }
}
