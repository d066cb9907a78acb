/*
 * Builds the game API by passing the config from its provider into NetworkModule.provideGameApi.
 * Each get builds a whole new client and Retrofit service, so repeated use relies on a caching
 * wrapper such as DaggerWebComponent's DoubleCheck.
 */
package no.dravanor.loyaltyapp.components.web.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.game.api.GameApi;

/**
 * A {@link Factory} for {@link NetworkModule#provideGameApi(WebConfig)}.
 */
public final class NetworkModule_ProvideGameApiFactory implements Factory<GameApi> {
  private final NetworkModule module;

  private final Provider<WebConfig> configProvider;

  public NetworkModule_ProvideGameApiFactory(NetworkModule module,
      Provider<WebConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public GameApi get() {
    // A null service fails with the message below instead of being injected.
    return Preconditions.checkNotNull(module.provideGameApi(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameApi> create(NetworkModule module, Provider<WebConfig> configProvider) {
    return new NetworkModule_ProvideGameApiFactory(module, configProvider);
  }
}
