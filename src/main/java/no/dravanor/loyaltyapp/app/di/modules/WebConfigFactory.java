/*
 * Supplies a WebConfig on demand. It resolves eight dependencies from their providers and passes
 * them to WebModule.provideWebConfig. The constructor only stores the module and the providers, so
 * nothing is resolved until get() is called. Each get() resolves every provider again and asks the
 * module for a new config. The static create method mirrors the constructor with the same argument
 * order.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.web.WebConfig;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link WebModule#provideWebConfig(Tracker, UrlProvider, SessionProvider, UserRepository, OkHttpClient, OAuthStore, PostLogoutOperation, MessageRepository)}.
 */
public final class WebConfigFactory implements Factory<WebConfig> {
  /**
   * The module whose provideWebConfig does the building. It is held so that every get() can
   * delegate to it.
   */
  private final WebModule module;

  /**
   * Each Provider field is read only inside get(), never in the constructor. Making the factory
   * therefore never creates a Tracker, client or store.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<UrlProvider> urlProviderProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<OAuthStore> oauthStoreProvider;

  private final Provider<PostLogoutOperation> postLogoutOperationProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  /**
   * Stores each provider without calling it or checking it for null. A null provider would fail
   * only when get() dereferences it.
   */
  public WebConfigFactory(WebModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.clientProvider = clientProvider;
    this.oauthStoreProvider = oauthStoreProvider;
    this.postLogoutOperationProvider = postLogoutOperationProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public WebConfig get() {
    // Provider values are taken left to right in the order of provideWebConfig's parameters. If
    // the module returns null, checkNotNull throws a NullPointerException with the message below
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(module.provideWebConfig(trackerProvider.get(), urlProviderProvider.get(), sessionProviderProvider.get(), userRepositoryProvider.get(), clientProvider.get(), oauthStoreProvider.get(), postLogoutOperationProvider.get(), messageRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the Factory interface type, so callers need not depend on this class. The provider
   * order must match the constructor's.
   */
  public static Factory<WebConfig> create(WebModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new WebConfigFactory(module, trackerProvider, urlProviderProvider, sessionProviderProvider, userRepositoryProvider, clientProvider, oauthStoreProvider, postLogoutOperationProvider, messageRepositoryProvider);
  }
}
