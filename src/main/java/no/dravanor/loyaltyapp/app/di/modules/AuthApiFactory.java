/*
 * Dagger factory that supplies the Gson instance from AppModule.provideGson and rejects null.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideGson()}.
 */
public final class AuthApiFactory implements Factory<Gson> {
  private final AppModule module;

  public AuthApiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get() defers to the module, so whether one Gson is shared depends on the module or on
    // scoping, not on this class.
    return Preconditions.checkNotNull(module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {
    return new AuthApiFactory(module);
  }
}
