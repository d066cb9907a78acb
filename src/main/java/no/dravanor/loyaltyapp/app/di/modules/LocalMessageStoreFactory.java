/*
 * Produces a LocalMessageStore by asking AppModule to build one from the App object taken from its
 * provider. Each get() repeats both steps, and a null from the module becomes a failure carrying
 * the quoted message.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.repository.LocalMessageStore;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideLocalMessageStore(App)}.
 */
public final class LocalMessageStoreFactory implements Factory<LocalMessageStore> {
  private final AppModule module;

  private final Provider<App> applicationProvider;

  public LocalMessageStoreFactory(AppModule module,
      Provider<App> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalMessageStore get() {
    return Preconditions.checkNotNull(module.provideLocalMessageStore(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point wraps the module and the provider without calling either; no work
   * starts until get().
   */
  public static Factory<LocalMessageStore> create(AppModule module,
      Provider<App> applicationProvider) {
    return new LocalMessageStoreFactory(module, applicationProvider);
  }
}
