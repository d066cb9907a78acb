/*
 * Entry point for building navigation entries. Both methods return a fresh ActionItemBuilder and
 * differ only in scope and drawer flag.
 */
package lib.app.shared.modules.common.core.navigation;

import android.app.Activity;

/**
 * Starts navigation entries: plain ones, shown in every scope where they are placed, and scoped
 * ones, which are drawer entries of the given scopes.
 */
public final class ActionBuilder {
    public ActionItemBuilder create(Class<? extends Activity> target) {
        // Gets scope bit 1 and stays out of the drawer unless showInDrawer is called.
        return new ActionItemBuilder(target, NavigationAction.SCOPE_ALWAYS, false);
    }

    public ActionItemBuilder createScoped(int scope, Class<? extends Activity> target) {
        return new ActionItemBuilder(target, scope, true);
    }
}
