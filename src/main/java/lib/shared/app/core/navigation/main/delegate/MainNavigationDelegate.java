/*
 * Builds the drawer frame of a screen. setContentLayout swaps in the frame layout, nests the
 * screen's layout inside it, finds the drawer and entry list, fills the list and sets up the
 * action bar. After that, the home button toggles the drawer, a tapped entry closes the drawer and
 * starts its activity, and onResume rebuilds the list from the provider.
 */
package lib.shared.app.core.navigation.main.delegate;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import lib.app.shared.modules.common.core.navigation.NavigationAction;
import lib.app.shared.modules.common.core.navigation.provider.NavigationActionProvider;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * A screen's navigation frame: its layout inside a drawer that lists the drawer entries of the
 * navigation provider, opened from the action bar's home button.
 */
public final class MainNavigationDelegate implements NavigationDelegate {
    private final AppCompatActivity activity;
    private final NavigationActionProvider provider;
    /**
     * Both stay null until setContentLayout runs, so it must come before onOptionsItemSelected or
     * any click.
     */
    private DrawerLayout drawer;
    private ListView entries;

    public MainNavigationDelegate(AppCompatActivity activity, NavigationActionProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void setContentLayout(int layoutId) {
        activity.setContentView(R.layout.navigation_frame);
        ViewGroup content = activity.findViewById(R.id.navigation_content);
        // Attaching the layout to the frame's content container keeps the screen inside the drawer
        // frame, with the container's layout params.
        activity.getLayoutInflater().inflate(layoutId, content, true);
        entries = activity.findViewById(R.id.navigation_entries);
        // The listener reads the drawer field only when clicked; setDrawerId fills that field a
        // few lines below, before any click can happen.
        entries.setOnItemClickListener((parent, view, position, id) -> {
            NavigationAction action = (NavigationAction) parent.getItemAtPosition(position);
            // Closing first leaves the drawer shut when the member comes back to this screen.
            drawer.closeDrawer(Gravity.START);
            activity.startActivity(action.createIntent(activity));
        });
        setDrawerId(R.id.navigation_drawer);
        showEntries();
        setupToolbar(R.id.navigation_drawer);
    }

    /** The action bar's home button shows the drawer indicator (a menu, not a back arrow). */
    @Override
    public void setupToolbar(int toolbarId) {
        // Needs the theme to give the activity a support action bar.
        ActionBar bar = activity.getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeAsUpIndicator(new DrawerArrowDrawable(bar.getThemedContext()));
        bar.setHomeActionContentDescription(R.string.navigation_open);
    }

    @Override
    public void setDrawerId(int drawerId) {
        drawer = activity.findViewById(drawerId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; returning false leaves other items to the
        // activity.
        if (item.getItemId() != android.R.id.home) return false;
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
        return true;
    }

    /** The session may have changed while the screen was away: the entries are listed anew. */
    @Override
    public void onResume() {
        // Skipped until setContentLayout has found the list.
        if (entries != null) showEntries();
    }

    private void showEntries() {
        // A new adapter on each call, so removed entries vanish and the order follows the
        // provider.
        ArrayAdapter<NavigationAction> adapter = new ArrayAdapter<NavigationAction>(activity, R.layout.navigation_entry) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row layout must be a TextView; the title resource replaces the base class's
                // default toString text.
                TextView row = (TextView) super.getView(position, convertView, parent);
                NavigationAction action = getItem(position);
                row.setText(action.getTitle());
                // The icon goes at the start edge only, and an icon of 0 leaves the row without an
                // image.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(action.getIcon(), 0, 0, 0);
                return row;
            }
        };
        for (NavigationAction action : provider.getActions(activity)) {
            if (action.isInDrawer()) adapter.add(action);
        }
        entries.setAdapter(adapter);
    }
}
