/*
 * Builds the toolbar options menu from the navigation actions flagged for the toolbar, and starts
 * the matching screen when one is tapped. Both callbacks filter the component's navigation list
 * again. A menu item's id is its index in that filtered list, so the two callbacks agree only
 * while the list's order and toolbar flags stay the same between them.
 */
package no.dravanor.loyaltyapp.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import lib.app.shared.modules.common.core.navigation.NavigationAction;

/**
 * Shows the navigation entries placed in the toolbar as the right-hand options menu, each
 * opening its screen.
 */
public final class ToolbarMenuHandler implements RightOptionsMenuHandler {
  private final App app;

  public ToolbarMenuHandler(App app) {
    this.app = app;
  }

  private List<NavigationAction> toolbarActions() {
    List<NavigationAction> actions = new ArrayList<>();
    // The loop keeps the list's order, and that order is what ties a menu item's id back to its
    // action.
    for (NavigationAction action : app.getComponent().getNavigationList().getActions(app)) {
      if (action.isInToolbar()) actions.add(action);
    }
    return actions;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    List<NavigationAction> actions = toolbarActions();
    for (int i = 0; i < actions.size(); i++) {
      NavigationAction action = actions.get(i);
      // The item id is the index i; for example, the third toolbar action gets id 2, and
      // onOptionsItemSelected maps id 2 back to actions.get(2).
      menu.add(Menu.NONE, i, Menu.NONE, action.getTitle()).setIcon(action.getIcon())
          .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item, Activity activity) {
    List<NavigationAction> actions = toolbarActions();
    // Any id outside the current filtered list returns false, so the item is left unhandled here.
    if (item.getItemId() < 0 || item.getItemId() >= actions.size()) return false;
    activity.startActivity(actions.get(item.getItemId()).createIntent(activity));
    return true;
  }
}
