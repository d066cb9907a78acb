/*
 * Builds the game interactor from the game API and auth token reader supplied by its providers,
 * passing both to NetworkModule.provideGameRepository.
 */
package no.dravanor.loyaltyapp.components.web.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.game.api.GameApi;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;

/**
 * A {@link Factory} for {@link NetworkModule#provideGameRepository(GameApi, AuthTokenReader)}.
 */
public final class NetworkModule_ProvideGameRepositoryFactory implements Factory<GameInteractor> {
  private final NetworkModule module;

  private final Provider<GameApi> gameApiProvider;

  private final Provider<AuthTokenReader> authenticatorProvider;

  public NetworkModule_ProvideGameRepositoryFactory(NetworkModule module,
      Provider<GameApi> gameApiProvider, Provider<AuthTokenReader> authenticatorProvider) {
    this.module = module;
    this.gameApiProvider = gameApiProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public GameInteractor get() {
    // Both providers are read on each get. In DaggerWebComponent they are DoubleCheck-wrapped, so
    // the first get here also builds the API client and the token reader, and later gets reuse
    // them.
    return Preconditions.checkNotNull(
        module.provideGameRepository(gameApiProvider.get(), authenticatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the providers; nothing is fetched until get, so providers can be passed in before
   * their own inputs are usable.
   */
  public static Factory<GameInteractor> create(NetworkModule module,
      Provider<GameApi> gameApiProvider, Provider<AuthTokenReader> authenticatorProvider) {
    return new NetworkModule_ProvideGameRepositoryFactory(module, gameApiProvider, authenticatorProvider);
  }
}
