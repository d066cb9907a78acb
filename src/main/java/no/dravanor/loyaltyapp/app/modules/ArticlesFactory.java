/*
 * Supplies an ArticlesRepository. It resolves nine providers and passes their values, in
 * declaration order, to ArticlesModule.provideArticlesRepository. Nothing is resolved when the
 * factory is built; each get() resolves every provider again and asks the module for a new
 * repository. Two providers share the type IdentityRepository, so only their position tells them
 * apart. The first fills the identityRepository parameter and the second the sessionRepository
 * parameter.
 */
package no.dravanor.loyaltyapp.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.articles.ArticlesRepository;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link ArticlesModule#provideArticlesRepository(Tracker, SessionProvider, MessageRepository, UrlProvider, IdentityRepository, IdentityRepository, UserRepository, PostLogoutOperation, OkHttpClient)}.
 */
public final class ArticlesFactory implements Factory<ArticlesRepository> {
  /**
   * The module whose provideArticlesRepository builds the repository on every get().
   */
  private final ArticlesModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<UrlProvider> urlProviderProvider;

  /**
   * Has the same type as sessionRepositoryProvider. Swapping the two in the constructor or in
   * create would still compile, so their order must be kept by hand.
   */
  private final Provider<IdentityRepository> identityRepositoryProvider;

  /**
   * The second IdentityRepository provider. Its value is passed as the sixth argument, right after
   * identityRepositoryProvider's value.
   */
  private final Provider<IdentityRepository> sessionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PostLogoutOperation> postLogoutOperationProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Stores each provider without calling it or checking it for null.
   */
  public ArticlesFactory(ArticlesModule module,
      Provider<Tracker> trackerProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.postLogoutOperationProvider = postLogoutOperationProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ArticlesRepository get() {
    // Provider values are taken left to right in the parameter order of provideArticlesRepository.
    // A null result becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.provideArticlesRepository(trackerProvider.get(), sessionProviderProvider.get(), messageRepositoryProvider.get(), urlProviderProvider.get(), identityRepositoryProvider.get(), sessionRepositoryProvider.get(), userRepositoryProvider.get(), postLogoutOperationProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same parameter order as the constructor, including the two IdentityRepository
   * providers in the same positions.
   */
  public static Factory<ArticlesRepository> create(ArticlesModule module,
      Provider<Tracker> trackerProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityRepository> sessionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ArticlesFactory(module, trackerProvider, sessionProviderProvider, messageRepositoryProvider, urlProviderProvider, identityRepositoryProvider, sessionRepositoryProvider, userRepositoryProvider, postLogoutOperationProvider, clientProvider);
  }
}
