/*
 * Exposes the application's IdentityConfig to the graph with no dependency other than the module,
 * which makes it the input the authenticator and identity manager methods take.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;

/**
 * A {@link Factory} for {@link CoreModule#provideConfig}. Reads the config from the application on every call.
 */
public final class CoreModule_ProvideConfigFactory implements Factory<IdentityConfig> {
  private final CoreModule module;

  public CoreModule_ProvideConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public IdentityConfig get() {
    // An application that returns a null config fails here with a NullPointerException.
    return Preconditions.checkNotNull(module.provideConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityConfig> create(CoreModule module) {
    return new CoreModule_ProvideConfigFactory(module);
  }
}
