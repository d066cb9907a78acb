/*
 * Contract for supplying, for a context, the navigation entries to show now, in display order.
 */
package lib.app.shared.modules.common.core.navigation.provider;

import android.content.Context;

import java.util.List;

import lib.app.shared.modules.common.core.navigation.NavigationAction;

/**
 * Gives the navigation entries to show now.
 */
public interface NavigationActionProvider {
    List<NavigationAction> getActions(Context context);
}
