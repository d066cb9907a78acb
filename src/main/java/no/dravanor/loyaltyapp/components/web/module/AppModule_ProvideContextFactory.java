/*
 * Returns the application context that AppModule captured at construction; every get yields that
 * same object, and a null one fails with the message below.
 */
package no.dravanor.loyaltyapp.components.web.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppModule#getContext()}.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; a null module is not checked here and would fail on the first get.
   */
  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }
}
