/*
 * Dagger factory that builds OffersSettings through EventsModule from nine dependencies, each held
 * as its own Provider. Construction only stores the providers, and nothing is resolved until
 * get(). get() pulls every provider in turn, in the module method's parameter order, and passes
 * the values to the module. The result is null-checked, and each call asks the module for a new
 * OffersSettings.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;

import okhttp3.OkHttpClient;

import shared.loyalty.core.common.config.OffersSettings;

/**
 * A {@link Factory} for {@link EventsModule#provideOffersSettings(UrlProvider, OkHttpClient, SessionProvider, OAuthStore, PostLogoutOperation, MessageRepository, UserRepository, IdentityRepository, Tracker)}.
 */
public final class EventsFactory implements Factory<OffersSettings> {
  private final EventsModule module;

  /**
   * Supplies the URL source whose API base address becomes the offers base URL.
   */
  private final Provider<UrlProvider> urlProviderProvider;

  /**
   * Supplies the HTTP client that the module passes straight into the settings.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Supplies the session source, which is handed to the settings as it is.
   */
  private final Provider<SessionProvider> sessionProviderProvider;

  /**
   * Supplies the store whose client authorization and loyalty club values go into the settings.
   */
  private final Provider<OAuthStore> oauthStoreProvider;

  /**
   * Supplies the sign-out operation that the settings carry along.
   */
  private final Provider<PostLogoutOperation> postLogoutOperationProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  /**
   * Supplies the tracker, which the module wraps in a new AppAnalytics.
   */
  private final Provider<Tracker> trackerProvider;

  /**
   * The argument order must match the module method's parameters. All providers are stored without
   * checks, so a null provider fails only when get() calls it.
   */
  public EventsFactory(EventsModule module,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.urlProviderProvider = urlProviderProvider;
    this.clientProvider = clientProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.oauthStoreProvider = oauthStoreProvider;
    this.postLogoutOperationProvider = postLogoutOperationProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OffersSettings get() {
    // Each provider's get() runs on every call, in argument order, before the module is invoked. A
    // null settings object throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideOffersSettings(urlProviderProvider.get(), clientProvider.get(), sessionProviderProvider.get(), oauthStoreProvider.get(), postLogoutOperationProvider.get(), messageRepositoryProvider.get(), userRepositoryProvider.get(), identityRepositoryProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OffersSettings> create(EventsModule module,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OAuthStore> oauthStoreProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    // Static entry point that mirrors the constructor, one argument for one.
    return new EventsFactory(module, urlProviderProvider, clientProvider, sessionProviderProvider, oauthStoreProvider, postLogoutOperationProvider, messageRepositoryProvider, userRepositoryProvider, identityRepositoryProvider, trackerProvider);
  }
}
