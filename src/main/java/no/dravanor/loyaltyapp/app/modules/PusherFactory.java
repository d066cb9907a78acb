/*
 * Supplies a PusherClient. It resolves six providers and passes their values to
 * PusherModule.providePusherClient in this order: message repository, tracker, HTTP client, OAuth
 * store, user repository and session provider. Nothing is resolved at construction. Each get()
 * resolves all providers again and asks the module for a new client. The create method is a static
 * shorthand for the constructor with the same arguments.
 */
package no.dravanor.loyaltyapp.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.repository.MessageRepository;

import no.dravanor.loyaltyapp.app.di.modules.PusherModule;
import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.pusher.PusherClient;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link PusherModule#providePusherClient(MessageRepository, Tracker, OkHttpClient, OAuthStore, UserRepository, SessionProvider)}.
 */
public final class PusherFactory implements Factory<PusherClient> {
  /**
   * A PusherModule from the di.modules package. Its providePusherClient does the building.
   */
  private final PusherModule module;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<OAuthStore> oauthStoreProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  /**
   * Stores the providers without calling them or checking them for null.
   */
  public PusherFactory(PusherModule module,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<Tracker> trackerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionProvider> sessionProviderProvider) {
    this.module = module;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.trackerProvider = trackerProvider;
    this.clientProvider = clientProvider;
    this.oauthStoreProvider = oauthStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionProviderProvider = sessionProviderProvider;
  }

  @Override
  public PusherClient get() {
    // Values are taken left to right in providePusherClient's parameter order. A null client
    // becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providePusherClient(messageRepositoryProvider.get(), trackerProvider.get(), clientProvider.get(), oauthStoreProvider.get(), userRepositoryProvider.get(), sessionProviderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the constructor's argument order.
   */
  public static Factory<PusherClient> create(PusherModule module,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<Tracker> trackerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SessionProvider> sessionProviderProvider) {
    return new PusherFactory(module, messageRepositoryProvider, trackerProvider, clientProvider, oauthStoreProvider, userRepositoryProvider, sessionProviderProvider);
  }
}
