/*
 * Dagger members injector for GameChooseActivity. It holds one provider per dependency. On
 * injectMembers it writes the navigation delegate, the games interactor, the web config and the
 * right-side menu handler into the activity's non-private fields. The activity relies on all four
 * fields from onCreate onward, so they must be set before its setup code runs.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import java.util.Objects;

import javax.inject.Provider;
import dagger.MembersInjector;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;

public final class GameChooseActivityMembersInjector implements MembersInjector<GameChooseActivity> {
    private final Provider<NavigationDelegate> navigationDelegateProvider;
    private final Provider<GameInteractor> gameInteractorProvider;
    private final Provider<WebConfig> configProvider;
    private final Provider<RightOptionsMenuHandler> menuHandlerProvider;

    /**
     * The arguments are positional: the numbered providers map to the navigation delegate,
     * interactor, config and menu handler in that order.
     */
    public GameChooseActivityMembersInjector(Provider<NavigationDelegate> provider, Provider<GameInteractor> provider2, Provider<WebConfig> provider3, Provider<RightOptionsMenuHandler> provider4) {
        this.navigationDelegateProvider = provider;
        this.gameInteractorProvider = provider2;
        this.configProvider = provider3;
        this.menuHandlerProvider = provider4;
    }

    @Override
    public void injectMembers(GameChooseActivity gameChooseActivity) {
        // Throws a NullPointerException for a null activity before any provider is asked for
        // anything.
        Objects.requireNonNull(gameChooseActivity, "Cannot inject members into a null reference");
        // Calls get() once per field on each injection, in field order. A provider that returns
        // new objects therefore gives each activity its own instance.
        gameChooseActivity.navigationDelegate = this.navigationDelegateProvider.get();
        gameChooseActivity.gameInteractor = this.gameInteractorProvider.get();
        gameChooseActivity.config = this.configProvider.get();
        gameChooseActivity.rightOptionsMenuHandler = this.menuHandlerProvider.get();
    }

    /**
     * Static factory with the same argument order as the constructor.
     */
    public static MembersInjector<GameChooseActivity> create(Provider<NavigationDelegate> provider, Provider<GameInteractor> provider2, Provider<WebConfig> provider3, Provider<RightOptionsMenuHandler> provider4) {
        return new GameChooseActivityMembersInjector(provider, provider2, provider3, provider4);
    }
}
