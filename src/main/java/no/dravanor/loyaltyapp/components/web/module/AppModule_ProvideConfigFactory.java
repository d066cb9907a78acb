/*
 * Returns AppModule.provideConfig on each get, failing with the given message when the application
 * yields a null config rather than passing null on.
 */
package no.dravanor.loyaltyapp.components.web.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.components.web.WebConfig;

/**
 * A {@link Factory} for {@link AppModule#provideConfig()}.
 */
public final class AppModule_ProvideConfigFactory implements Factory<WebConfig> {
  private final AppModule module;

  public AppModule_ProvideConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WebConfig get() {
    return Preconditions.checkNotNull(module.provideConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module, so nothing is read from the application until get runs.
   */
  public static Factory<WebConfig> create(AppModule module) {
    return new AppModule_ProvideConfigFactory(module);
  }
}
