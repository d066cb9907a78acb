/*
 * Contract for filling the toolbar's options menu and for handling clicks on its items, given the
 * activity that hosts it.
 */
package core.common.app.base.ui.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Fills and answers the right-hand options menu of the toolbar.
 */
public interface RightOptionsMenuHandler {
    boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    boolean onOptionsItemSelected(MenuItem item, Activity activity);
}
