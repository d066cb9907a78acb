/*
 * Dagger factory that builds IdentityConfig through AuthModule.provideIdentityConfig from ten
 * dependencies, each held as its own Provider. The constructor only stores them. get() resolves
 * all ten in the module method's parameter order, calls the module, and null-checks the result, so
 * each call yields whatever new IdentityConfig the module builds. The order of the Provider
 * arguments in the constructor and in create() must follow that same parameter list, because the
 * types alone don't stop two providers of different roles being swapped at a call site.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.IdentityTracker;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link AuthModule#provideIdentityConfig(IdentityTracker, PostAuthenticationOperation, PostLogoutOperation, UrlProvider, IdentityRepository, IdentityStorage, OkHttpClient, UserRepository, AnalyticsConfig, OAuthStore)}.
 */
public final class IdentityConfigFactory implements Factory<IdentityConfig> {
  private final AuthModule module;

  /**
   * Supplies the identity tracker that the module places in the config.
   */
  private final Provider<IdentityTracker> identityTrackerProvider;

  /**
   * Supplies the sign-in hook, a SessionChangeListener when bound through
   * AppModule_SessionStoreFactory.
   */
  private final Provider<PostAuthenticationOperation> postAuthenticationOperationProvider;

  /**
   * Supplies the sign-out operation that the config carries.
   */
  private final Provider<PostLogoutOperation> postLogoutOperationProvider;

  private final Provider<UrlProvider> urlProviderProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<IdentityStorage> identityStorageProvider;

  /**
   * Supplies the HTTP client that is passed through to the config.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * The module reads the session provider from this repository, so its value decides which session
   * the identity screens see.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  private final Provider<OAuthStore> oauthStoreProvider;

  /**
   * Stores the providers without checking them; a null provider fails only later, when get()
   * dereferences it.
   */
  public IdentityConfigFactory(AuthModule module,
      Provider<IdentityTracker> identityTrackerProvider,
      Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityStorage> identityStorageProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<OAuthStore> oauthStoreProvider) {
    this.module = module;
    this.identityTrackerProvider = identityTrackerProvider;
    this.postAuthenticationOperationProvider = postAuthenticationOperationProvider;
    this.postLogoutOperationProvider = postLogoutOperationProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityStorageProvider = identityStorageProvider;
    this.clientProvider = clientProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  @Override
  public IdentityConfig get() {
    // All ten providers are resolved on every call, in parameter order, before the module runs. A
    // null config throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideIdentityConfig(identityTrackerProvider.get(), postAuthenticationOperationProvider.get(), postLogoutOperationProvider.get(), urlProviderProvider.get(), identityRepositoryProvider.get(), identityStorageProvider.get(), clientProvider.get(), userRepositoryProvider.get(), analyticsConfigProvider.get(), oauthStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityConfig> create(AuthModule module,
      Provider<IdentityTracker> identityTrackerProvider,
      Provider<PostAuthenticationOperation> postAuthenticationOperationProvider,
      Provider<PostLogoutOperation> postLogoutOperationProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityStorage> identityStorageProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<OAuthStore> oauthStoreProvider) {
    // Static entry point that mirrors the constructor's argument order exactly.
    return new IdentityConfigFactory(module, identityTrackerProvider, postAuthenticationOperationProvider, postLogoutOperationProvider, urlProviderProvider, identityRepositoryProvider, identityStorageProvider, clientProvider, userRepositoryProvider, analyticsConfigProvider, oauthStoreProvider);
  }
}
