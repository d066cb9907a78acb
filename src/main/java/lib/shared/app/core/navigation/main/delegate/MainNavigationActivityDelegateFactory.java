/*
 * Contract that returns the NavigationDelegate a given activity uses for its drawer and toolbar.
 */
package lib.shared.app.core.navigation.main.delegate;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

/**
 * Gives each screen its main navigation frame.
 */
public interface MainNavigationActivityDelegateFactory {
    NavigationDelegate getDelegate(AppCompatActivity activity);
}
