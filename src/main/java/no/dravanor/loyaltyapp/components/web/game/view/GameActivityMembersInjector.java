/*
 * Dagger members injector for GameActivity. It copies a RightOptionsMenuHandler from the provider
 * it holds into the activity's rightOptionsMenuHandler field, so that field cannot be private.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import java.util.Objects;

import javax.inject.Provider;
import dagger.MembersInjector;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

public final class GameActivityMembersInjector implements MembersInjector<GameActivity> {
    private final Provider<RightOptionsMenuHandler> menuHandlerProvider;

    public GameActivityMembersInjector(Provider<RightOptionsMenuHandler> provider) {
        this.menuHandlerProvider = provider;
    }

    @Override
    public void injectMembers(GameActivity gameActivity) {
        // Throws a NullPointerException for a null activity before the provider is asked for
        // anything.
        Objects.requireNonNull(gameActivity, "Cannot inject members into a null reference");
        // Calls get() on every injection, so each activity receives whatever the provider returns
        // at that moment.
        gameActivity.rightOptionsMenuHandler = this.menuHandlerProvider.get();
    }

    public static MembersInjector<GameActivity> create(Provider<RightOptionsMenuHandler> provider) {
        return new GameActivityMembersInjector(provider);
    }
}
