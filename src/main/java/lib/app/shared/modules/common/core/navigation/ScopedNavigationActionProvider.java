/*
 * Filters a fixed list by one changeable scope mask; each getActions call builds a new list from
 * the current scope.
 */
package lib.app.shared.modules.common.core.navigation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lib.app.shared.modules.common.core.navigation.provider.NavigationActionProvider;

/**
 * Gives the entries of a list that are visible in the current scope, in list order.
 */
public final class ScopedNavigationActionProvider implements NavigationActionProvider {
    private final List<NavigationAction> actions;
    /**
     * Until setScope is called the mask is 1, so only entries whose scope includes bit 1 pass.
     */
    private int scope = NavigationAction.SCOPE_ALWAYS;

    public ScopedNavigationActionProvider(List<NavigationAction> actions) {
        this.actions = actions;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    @Override
    public List<NavigationAction> getActions(Context context) {
        // A new list on each call, so callers may keep or change it without touching the source
        // list.
        List<NavigationAction> visible = new ArrayList<>();
        for (NavigationAction action : actions) {
            if (action.isVisibleIn(scope)) visible.add(action);
        }
        return visible;
    }
}
