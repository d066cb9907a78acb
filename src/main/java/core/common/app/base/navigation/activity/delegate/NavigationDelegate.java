/*
 * Contract for the drawer and toolbar frame of one screen, to which an activity forwards its
 * layout, menu clicks and resume.
 */
package core.common.app.base.navigation.activity.delegate;

import android.view.MenuItem;

/**
 * The navigation frame (drawer and toolbar) of one screen.
 */
public interface NavigationDelegate {
    void setContentLayout(int layoutId);

    void setupToolbar(int toolbarId);

    void setDrawerId(int drawerId);

    boolean onOptionsItemSelected(MenuItem item);

    void onResume();
}
