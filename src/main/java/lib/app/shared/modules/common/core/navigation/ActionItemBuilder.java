/*
 * A mutable builder: setters change its fields, and build makes a new NavigationItem from the
 * current values on every call, so one builder can produce several items.
 */
package lib.app.shared.modules.common.core.navigation;

import android.app.Activity;

import lib.app.shared.modules.common.core.navigation.item.NavigationItem;

/**
 * Collects one navigation entry's settings and builds it.
 */
public final class ActionItemBuilder {
    private final Class<? extends Activity> target;
    private final int scope;
    /**
     * Title, icon and display policy stay 0 unless set; a policy of 0 adds no extra scope filter
     * in NavigationItem.
     */
    private int title;
    private int icon;
    private boolean inDrawer;
    private boolean inToolbar;
    private int displayPolicy;

    ActionItemBuilder(Class<? extends Activity> target, int scope, boolean inDrawer) {
        this.target = target;
        this.scope = scope;
        this.inDrawer = inDrawer;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * These flags only turn on; nothing here turns them off again.
     */
    public void showInDrawer() {
        this.inDrawer = true;
    }

    public void showInToolbar() {
        this.inToolbar = true;
    }

    public void setDisplayPolicy(int displayPolicy) {
        this.displayPolicy = displayPolicy;
    }

    public NavigationItem build() {
        return new NavigationItem(target, scope, title, icon, inDrawer, inToolbar, displayPolicy);
    }
}
