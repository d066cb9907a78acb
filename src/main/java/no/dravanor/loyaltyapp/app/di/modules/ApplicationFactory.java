/*
 * Dagger factory that exposes AppModule's App instance as a binding and checks it for null on
 * every get().
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideApplication()}.
 */
public final class ApplicationFactory implements Factory<App> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    // Throws NullPointerException if the module hands back null instead of the application.
    return Preconditions.checkNotNull(module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
