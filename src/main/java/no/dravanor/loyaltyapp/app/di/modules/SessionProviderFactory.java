/*
 * Creates the SessionProvider from a Context and an IdentityStorage through
 * AuthModule.provideSessionProvider. Many methods in this package take a SessionProvider:
 * NavigationListFactory, SessionLinkHandlerFactory, PostLogoutOperationFactory, and the
 * PusherModule, StorageModule and VcsModule methods.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;

/**
 * A {@link Factory} for {@link AuthModule#provideSessionProvider(Context, IdentityStorage)}.
 */
public final class SessionProviderFactory implements Factory<SessionProvider> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IdentityStorage> identityStorageProvider;

  public SessionProviderFactory(AuthModule module,
      Provider<Context> contextProvider,
      Provider<IdentityStorage> identityStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.identityStorageProvider = identityStorageProvider;
  }

  @Override
  public SessionProvider get() {
    // Nothing is cached here, so each get() constructs a SessionProvider from a freshly fetched
    // Context and IdentityStorage. Whether callers share one SessionProvider depends on how this
    // factory is used.
    return Preconditions.checkNotNull(module.provideSessionProvider(contextProvider.get(), identityStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionProvider> create(AuthModule module,
      Provider<Context> contextProvider,
      Provider<IdentityStorage> identityStorageProvider) {
    return new SessionProviderFactory(module, contextProvider, identityStorageProvider);
  }
}
