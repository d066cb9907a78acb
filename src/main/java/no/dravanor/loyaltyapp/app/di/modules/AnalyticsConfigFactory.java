/*
 * Dagger factory that returns AppModule's analytics config on each get(), with a null check on the
 * module's result.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lib.loyalty.common.core.settings.config.AnalyticsConfig;

import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideAnalyticsConfig()}.
 */
public final class AnalyticsConfigFactory implements Factory<AnalyticsConfig> {
  private final AppModule module;

  public AnalyticsConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsConfig get() {
    // Nothing is cached here: each call asks the module again, and a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideAnalyticsConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsConfig> create(AppModule module) {
    return new AnalyticsConfigFactory(module);
  }
}
