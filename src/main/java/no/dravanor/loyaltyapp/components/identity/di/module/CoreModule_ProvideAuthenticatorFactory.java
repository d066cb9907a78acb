/*
 * Gives out Authenticator instances by taking the IdentityConfig from its provider and passing it
 * to CoreModule.provideAuthenticator, which builds a new one per call. The module and the config
 * provider are bound once, through create or the constructor.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;

/**
 * A {@link Factory} for {@link CoreModule#provideAuthenticator}. Unscoped: DaggerCoreComponent keeps one.
 */
public final class CoreModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final CoreModule module;

  private final Provider<IdentityConfig> configProvider;

  public CoreModule_ProvideAuthenticatorFactory(CoreModule module, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Authenticator get() {
    // A null from the module is turned into a NullPointerException with the message below, rather
    // than being injected.
    return Preconditions.checkNotNull(module.provideAuthenticator(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Authenticator> create(CoreModule module, Provider<IdentityConfig> configProvider) {
    return new CoreModule_ProvideAuthenticatorFactory(module, configProvider);
  }
}
