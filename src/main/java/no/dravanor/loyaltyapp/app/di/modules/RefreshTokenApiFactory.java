/*
 * Provides RefreshTokenApi by passing an OkHttpClient and a Gson instance to
 * AppModule.provideRefreshTokenApi. UserRepositoryFactory takes this API as an input, so a failure
 * here can surface when a UserRepository is requested.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.gson.Gson;

import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.app.oauth.RefreshTokenApi;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link AppModule#provideRefreshTokenApi(OkHttpClient, Gson)}.
 */
public final class RefreshTokenApiFactory implements Factory<RefreshTokenApi> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public RefreshTokenApiFactory(AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // The HTTP client is fetched before Gson. Both are requested again on each call, because the
    // factory keeps no results.
    return Preconditions.checkNotNull(module.provideRefreshTokenApi(clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefreshTokenApi> create(AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new RefreshTokenApiFactory(module, clientProvider, gsonProvider);
  }
}
