/*
 * Builds the shared web-feature object graph from an AppModule and a NetworkModule. Context and
 * config come from the application, the auth token reader is built from the context, the Retrofit
 * game API from the config, and the game interactor from the API plus the reader. Every provider
 * is wrapped in DoubleCheck, so each object is created on the first getter call and that same
 * instance is returned for the life of this component.
 */
package no.dravanor.loyaltyapp.components.web.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.game.api.GameApi;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;
import no.dravanor.loyaltyapp.components.web.module.AppModule;
import no.dravanor.loyaltyapp.components.web.module.AppModule_ProvideAuthenticatorFactory;
import no.dravanor.loyaltyapp.components.web.module.AppModule_ProvideConfigFactory;
import no.dravanor.loyaltyapp.components.web.module.AppModule_ProvideContextFactory;
import no.dravanor.loyaltyapp.components.web.module.AppModule_ProvideSessionStoreFactory;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule_ProvideGameApiFactory;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule_ProvideGameRepositoryFactory;

public final class DaggerWebComponent implements WebComponent {
  private Provider<Context> context;

  private Provider<WebConfig> config;

  private Provider<AuthTokenReader> authenticator;

  private Provider<GameApi> gameApi;

  private Provider<GameInteractor> gameRepository;

  private Provider<RightOptionsMenuHandler> sessionStore;

  private DaggerWebComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be created after the providers it receives: context before authenticator,
   * config before gameApi, and gameApi and authenticator before gameRepository. Nothing is built
   * here, only wired.
   */
  private void initialize(final Builder builder) {
    this.context = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.config = DoubleCheck.provider(AppModule_ProvideConfigFactory.create(builder.appModule));
    this.authenticator =
        DoubleCheck.provider(
            AppModule_ProvideAuthenticatorFactory.create(builder.appModule, context));
    this.gameApi =
        DoubleCheck.provider(
            NetworkModule_ProvideGameApiFactory.create(builder.networkModule, config));
    // gameApi is pulled on first use, so the first getGameRepository call also builds the OkHttp
    // client, the Retrofit service and the token reader.
    this.gameRepository =
        DoubleCheck.provider(
            NetworkModule_ProvideGameRepositoryFactory.create(
                builder.networkModule, gameApi, authenticator));
    this.sessionStore =
        DoubleCheck.provider(AppModule_ProvideSessionStoreFactory.create(builder.appModule));
  }

  @Override
  public RightOptionsMenuHandler getSessionStore() {
    return sessionStore.get();
  }

  @Override
  public Context getContext() {
    return context.get();
  }

  @Override
  public AuthTokenReader getAuthenticator() {
    return authenticator.get();
  }

  @Override
  public WebConfig getConfig() {
    return config.get();
  }

  @Override
  public GameInteractor getGameRepository() {
    return gameRepository.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * AppModule is required and its absence throws IllegalStateException. This builder has no
     * setter for NetworkModule, so build creates a new one.
     */
    public WebComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerWebComponent(this);
    }
  }
}
