/*
 * Builds the UserRepository through AppModule from four inputs: the RefreshTokenApi, a Context,
 * the IdentityStorage and the OAuthStore. The token API can come from RefreshTokenApiFactory,
 * which needs an OkHttpClient and Gson, so one request here may reach down to the HTTP client.
 * SessionProviderFactory also takes an IdentityStorage, so user and session objects are built from
 * the same storage type.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.app.oauth.RefreshTokenApi;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;

/**
 * A {@link Factory} for {@link AppModule#provideUserRepository(RefreshTokenApi, Context, IdentityStorage, OAuthStore)}.
 */
public final class UserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<RefreshTokenApi> refreshTokenApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IdentityStorage> identityStorageProvider;

  /**
   * OAuthStore is also an input of PusherModule.providePusherClient, alongside the UserRepository
   * this factory makes.
   */
  private final Provider<OAuthStore> oauthStoreProvider;

  public UserRepositoryFactory(AppModule module,
      Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<Context> contextProvider,
      Provider<IdentityStorage> identityStorageProvider,
      Provider<OAuthStore> oauthStoreProvider) {
    this.module = module;
    this.refreshTokenApiProvider = refreshTokenApiProvider;
    this.contextProvider = contextProvider;
    this.identityStorageProvider = identityStorageProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  @Override
  public UserRepository get() {
    // Inputs are fetched in parameter order on every call, token API first and OAuth store last. A
    // null from the module fails here.
    return Preconditions.checkNotNull(module.provideUserRepository(refreshTokenApiProvider.get(), contextProvider.get(), identityStorageProvider.get(), oauthStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserRepository> create(AppModule module,
      Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<Context> contextProvider,
      Provider<IdentityStorage> identityStorageProvider,
      Provider<OAuthStore> oauthStoreProvider) {
    return new UserRepositoryFactory(module, refreshTokenApiProvider, contextProvider, identityStorageProvider, oauthStoreProvider);
  }
}
