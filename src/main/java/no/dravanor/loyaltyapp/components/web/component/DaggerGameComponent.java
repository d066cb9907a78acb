/*
 * Wires dependencies into the two game screens. A builder collects an ActivityModule and a
 * WebComponent, and initialize links providers for the activity, config, navigation delegate, game
 * interactor and menu handler. The two inject methods then pass those providers to each activity's
 * members injector. Config, the interactor and the menu handler are fetched from the WebComponent
 * on every get, while the navigation delegate is built from the activity and config. No provider
 * here keeps a result, so each injection calls through to its sources again; build must succeed
 * before any inject call.
 */
package no.dravanor.loyaltyapp.components.web.component;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.game.view.GameActivity;
import no.dravanor.loyaltyapp.components.web.game.view.GameActivityMembersInjector;
import no.dravanor.loyaltyapp.components.web.game.view.GameChooseActivity;
import no.dravanor.loyaltyapp.components.web.game.view.GameChooseActivityMembersInjector;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule_ProvideActivityFactory;
import no.dravanor.loyaltyapp.components.web.module.MainNavigationModule;
import no.dravanor.loyaltyapp.components.web.module.MainNavigationModule_ProvideNavigationDelegateFactory;

public final class DaggerGameComponent implements GameComponent {
  /**
   * Yields the activity held by the ActivityModule; the navigation delegate provider reads it.
   */
  private Provider<AppCompatActivity> activity;

  private Provider<WebConfig> config;

  private Provider<NavigationDelegate> navigationDelegate;

  private Provider<GameInteractor> gameRepository;

  private Provider<RightOptionsMenuHandler> sessionStore;

  private MembersInjector<GameChooseActivity> gameChooseActivityMembersInjector;

  private MembersInjector<GameActivity> gameActivityMembersInjector;

  /**
   * Reached only through Builder.build, after its required-input checks have passed.
   */
  private DaggerGameComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: a factory keeps the Provider references it is handed, so activity and
   * config must be assigned before navigationDelegate is created, or it would capture nulls and
   * fail on get.
   */
  private void initialize(final Builder builder) {
    this.activity = ActivityModule_ProvideActivityFactory.create(builder.activityModule);
    // Each get asks the WebComponent again and turns a null answer into an exception with the
    // given message, so a missing config surfaces at injection time, not at build time.
    this.config =
        new Factory<WebConfig>() {
          private final WebComponent webComponent = builder.webComponent;

          @Override
          public WebConfig get() {
            return Preconditions.checkNotNull(
                webComponent.getConfig(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.navigationDelegate =
        MainNavigationModule_ProvideNavigationDelegateFactory.create(
            builder.mainNavigationModule, activity, config);
    this.gameRepository =
        new Factory<GameInteractor>() {
          private final WebComponent webComponent = builder.webComponent;

          @Override
          public GameInteractor get() {
            return Preconditions.checkNotNull(
                webComponent.getGameRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sessionStore =
        new Factory<RightOptionsMenuHandler>() {
          private final WebComponent webComponent = builder.webComponent;

          @Override
          public RightOptionsMenuHandler get() {
            return Preconditions.checkNotNull(
                webComponent.getSessionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The choose screen takes navigation, the interactor, config and the menu handler, whereas the
    // game screen below takes only the menu handler.
    this.gameChooseActivityMembersInjector =
        GameChooseActivityMembersInjector.create(
            navigationDelegate, gameRepository, config, sessionStore);
    this.gameActivityMembersInjector = GameActivityMembersInjector.create(sessionStore);
  }

  @Override
  public void injectGame(GameActivity target) {
    gameActivityMembersInjector.injectMembers(target);
  }

  @Override
  public void injectGameChoose(GameChooseActivity target) {
    gameChooseActivityMembersInjector.injectMembers(target);
  }

  /**
   * Each setter rejects a null argument at once and returns the builder, so calls can be chained.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private MainNavigationModule mainNavigationModule;

    private WebComponent webComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
        this.activityModule = Preconditions.checkNotNull(activityModule);
        return this;
    }

    public Builder webComponent(WebComponent webComponent) {
        this.webComponent = Preconditions.checkNotNull(webComponent);
        return this;
    }

    /**
     * A missing ActivityModule or WebComponent throws IllegalStateException naming the class, e.g.
     * "...ActivityModule must be set"; a missing MainNavigationModule is replaced with a new one,
     * since it holds no state.
     */
    public GameComponent build() {
        if (activityModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (mainNavigationModule == null) {
            this.mainNavigationModule = new MainNavigationModule();
        }
        if (webComponent == null) {
            throw new IllegalStateException(WebComponent.class.getCanonicalName() + " must be set");
        }
        return new DaggerGameComponent(this);
    }
  }
}
