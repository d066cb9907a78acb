/*
 * An immutable navigation entry. Its visibility comes from two bit tests against the current scope
 * mask, and createIntent builds an explicit intent for the target activity class.
 */
package lib.app.shared.modules.common.core.navigation.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import lib.app.shared.modules.common.core.navigation.NavigationAction;

/**
 * A navigation entry that opens an activity. A display policy of 0 shows it in each scope its own
 * scope bits allow; any other policy also asks that the current scope have one of its bits.
 */
public final class NavigationItem implements NavigationAction {
    private final Class<? extends Activity> target;
    private final int scope;
    private final int title;
    private final int icon;
    private final boolean inDrawer;
    private final boolean inToolbar;
    private final int displayPolicy;

    public NavigationItem(Class<? extends Activity> target, int scope, int title, int icon,
                          boolean inDrawer, boolean inToolbar, int displayPolicy) {
        this.target = target;
        this.scope = scope;
        this.title = title;
        this.icon = icon;
        this.inDrawer = inDrawer;
        this.inToolbar = inToolbar;
        this.displayPolicy = displayPolicy;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public boolean isInDrawer() {
        return inDrawer;
    }

    @Override
    public boolean isInToolbar() {
        return inToolbar;
    }

    @Override
    public boolean isVisibleIn(int currentScope) {
        // Both tests must pass. With scope 6 and policy 0, current scope 2 gives 6 & 2 = 2, so the
        // entry shows. With policy 4, the second test gives 4 & 2 = 0, so it hides. A current
        // scope of 0 always hides the entry.
        return (scope & currentScope) != 0 && (displayPolicy == 0 || (displayPolicy & currentScope) != 0);
    }

    @Override
    public Intent createIntent(Context context) {
        // Builds a new explicit component intent on each call; NavigationLinkHandler reads the
        // target class name from it.
        return new Intent(context, target);
    }
}
