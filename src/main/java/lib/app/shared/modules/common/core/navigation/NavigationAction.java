/*
 * Contract for a navigation entry, read by the drawer, by the link handlers and by scope
 * filtering.
 */
package lib.app.shared.modules.common.core.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * One entry of the main navigation: the screen it opens, its title and icon, where it shows
 * (drawer, toolbar) and in which session scopes.
 */
public interface NavigationAction {
    /** Scope bits: every state, a member signed in, nobody signed in. */
    int SCOPE_ALWAYS = 1;
    /**
     * Each scope is its own power of two, so scopes combine with bitwise OR; for example, 2 | 4 =
     * 6 covers both session states.
     */
    int SCOPE_LOGGED_IN = 2;
    int SCOPE_LOGGED_OUT = 4;

    int getTitle();

    int getIcon();

    boolean isInDrawer();

    boolean isInToolbar();

    /** Whether the entry shows in the given scope (a mask of SCOPE_ bits). */
    boolean isVisibleIn(int scope);

    Intent createIntent(Context context);
}
