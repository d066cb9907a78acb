/*
 * Produces the member API client. get() takes the IdentityConfig from its provider and passes it
 * to CoreModule.provideIdentityManager, which pairs the config's HTTP client with a URL and
 * credentials read from resources.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;

/**
 * A {@link Factory} for {@link CoreModule#provideIdentityManager}. Unscoped: DaggerCoreComponent keeps one.
 */
public final class CoreModule_ProvideIdentityManagerFactory implements Factory<IdentityManager> {
  private final CoreModule module;

  private final Provider<IdentityConfig> configProvider;

  public CoreModule_ProvideIdentityManagerFactory(CoreModule module, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public IdentityManager get() {
    // The config is fetched fresh on every get(), and a null manager throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(module.provideIdentityManager(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityManager> create(CoreModule module, Provider<IdentityConfig> configProvider) {
    return new CoreModule_ProvideIdentityManagerFactory(module, configProvider);
  }
}
