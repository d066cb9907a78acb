/*
 * Builds, for each activity that asks, a MainNavigationDelegate that carries the navigation list
 * taken from the application's component.
 */
package no.dravanor.loyaltyapp.app;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import lib.shared.app.core.navigation.main.delegate.MainNavigationActivityDelegateFactory;
import lib.shared.app.core.navigation.main.delegate.MainNavigationDelegate;

/**
 * Gives each screen the drawer of the app's navigation list.
 */
public final class AppNavigation implements MainNavigationActivityDelegateFactory {
  @Override
  public NavigationDelegate getDelegate(AppCompatActivity activity) {
    // Casts the activity's Application to App, so this works only in screens hosted by App; every
    // call makes a new delegate.
    return new MainNavigationDelegate(activity, ((App) activity.getApplication()).getComponent().getNavigationList());
  }
}
