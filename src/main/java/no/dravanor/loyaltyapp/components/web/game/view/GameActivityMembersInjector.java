package no.dravanor.loyaltyapp.components.web.game.view;

import java.util.Objects;

import k.a.Provider;
import i.MembersInjector;

import shared.core.android.base.menu.handler.RightOptionsMenuHandler;

public final class GameActivityMembersInjector implements MembersInjector<GameActivity> {
    private final Provider<RightOptionsMenuHandler> menuHandlerProvider;

    public GameActivityMembersInjector(Provider<RightOptionsMenuHandler> provider) {
        this.menuHandlerProvider = provider;
    }

    @Override // i.MembersInjector
    public void injectMembers(GameActivity gameActivity) {
        Objects.requireNonNull(gameActivity, "Cannot inject members into a null reference");
        gameActivity.optionsMenuHandler = this.menuHandlerProvider.get();
    }

    public static MembersInjector<GameActivity> create(Provider<RightOptionsMenuHandler> provider) {
        return new GameActivityMembersInjector(provider);
    }
}
