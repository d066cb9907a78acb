/*
 * Obtains a navigation delegate for a given activity from the delegate factory held in the web
 * config; it has no fields, so builders can create it freely.
 */
package no.dravanor.loyaltyapp.components.web.module;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.web.WebConfig;

public final class MainNavigationModule {

    public final NavigationDelegate provideNavigationDelegate(AppCompatActivity activity, WebConfig config) {
        NavigationDelegate navDelegate = config.getMainNavigationActivityDelegateFactory().getDelegate(activity);

        return navDelegate;
    }
}
