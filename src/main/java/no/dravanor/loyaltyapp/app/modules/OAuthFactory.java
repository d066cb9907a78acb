/*
 * Supplies an OAuthStore by resolving a Context and calling AppModule.provideOAuthStore, so each
 * get() yields a new store.
 */
package no.dravanor.loyaltyapp.app.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.oauth.OAuthStore;

/**
 * A {@link Factory} for {@link AppModule#provideOAuthStore(Context)}.
 */
public final class OAuthFactory implements Factory<OAuthStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public OAuthFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OAuthStore get() {
    // A null store from the module causes a NullPointerException with the message below. Stores
    // made here are separate from the one provideRefreshTokenApi creates for its header
    // interceptor.
    return Preconditions.checkNotNull(module.provideOAuthStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OAuthStore> create(AppModule module,
      Provider<Context> contextProvider) {
    return new OAuthFactory(module, contextProvider);
  }
}
