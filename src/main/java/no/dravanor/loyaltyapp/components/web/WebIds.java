/*
 * Exposes the drawer, web view fragment, toolbar and games list ids as constants, each with the
 * same value as its R.id entry, so other code reaches them through this class.
 */
package no.dravanor.loyaltyapp.components.web;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The view ids of the web and games screens.
 */
public final class WebIds {
    public static final int drawerId = R.id.navigation_drawer;
    public static final int webViewFragmentId = R.id.webViewFragment;
    public static final int toolbar = R.id.toolbar;
    public static final int gameProgress = R.id.gameProgress;
    public static final int gameList = R.id.gameList;
    public static final int gameError = R.id.gameError;
    public static final int item_game_button = R.id.item_game_button;
    public static final int item_game_preview = R.id.item_game_preview;
    public static final int item_game_title = R.id.item_game_title;
}
