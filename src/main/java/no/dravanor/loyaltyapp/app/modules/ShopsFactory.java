/*
 * Supplies a ShopsRepository. It resolves a tracker, URL provider, HTTP client, session provider
 * and user repository and passes them in that order to ShopsModule.provideShopsRepository. The
 * constructor only stores the providers. Each get() resolves them again and asks the module for a
 * repository.
 */
package no.dravanor.loyaltyapp.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.shops.ShopsRepository;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link ShopsModule#provideShopsRepository(Tracker, UrlProvider, OkHttpClient, SessionProvider, UserRepository)}.
 */
public final class ShopsFactory implements Factory<ShopsRepository> {
  /**
   * The module whose provideShopsRepository builds the repository on every get().
   */
  private final ShopsModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UrlProvider> urlProviderProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Stores the providers without calling them, so no client or repository is created until get().
   */
  public ShopsFactory(ShopsModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.clientProvider = clientProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ShopsRepository get() {
    // Providers are resolved left to right. A null result from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideShopsRepository(trackerProvider.get(), urlProviderProvider.get(), clientProvider.get(), sessionProviderProvider.get(), userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same argument order as the constructor and forwards to it.
   */
  public static Factory<ShopsRepository> create(ShopsModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ShopsFactory(module, trackerProvider, urlProviderProvider, clientProvider, sessionProviderProvider, userRepositoryProvider);
  }
}
