/*
 * Provides the Tracker by combining a Context and a DmpTracker in AppModule.provideTracker.
 * Tracker is among the most widely used inputs in this package: the identity, messages, offers,
 * PusherModule and VcsModule providers all receive it. This factory therefore sits beneath many
 * others.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

/**
 * A {@link Factory} for {@link AppModule#provideTracker(Context, DmpTracker)}.
 */
public final class TrackerFactory implements Factory<Tracker> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DmpTracker> dmpTrackerProvider;

  public TrackerFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<DmpTracker> dmpTrackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dmpTrackerProvider = dmpTrackerProvider;
  }

  @Override
  public Tracker get() {
    // The context is fetched before the DmpTracker. Each get() repeats both lookups and the module
    // call, because nothing is stored.
    return Preconditions.checkNotNull(module.provideTracker(contextProvider.get(), dmpTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracker> create(AppModule module,
      Provider<Context> contextProvider,
      Provider<DmpTracker> dmpTrackerProvider) {
    return new TrackerFactory(module, contextProvider, dmpTrackerProvider);
  }
}
