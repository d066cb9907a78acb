/*
 * Supplies a DmpTracker by resolving the OkHttpClient provider and calling
 * DmpTrackerModule.provideDmpTracker on each get().
 */
package no.dravanor.loyaltyapp.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link DmpTrackerModule#provideDmpTracker(OkHttpClient)}.
 */
public final class DmpTrackerFactory implements Factory<DmpTracker> {
  private final DmpTrackerModule module;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Stores the module and the provider. No client is resolved until get().
   */
  public DmpTrackerFactory(DmpTrackerModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DmpTracker get() {
    // A null from the module is turned into a NullPointerException with the message below rather
    // than returned.
    return Preconditions.checkNotNull(module.provideDmpTracker(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DmpTracker> create(DmpTrackerModule module,
      Provider<OkHttpClient> clientProvider) {
    return new DmpTrackerFactory(module, clientProvider);
  }
}
