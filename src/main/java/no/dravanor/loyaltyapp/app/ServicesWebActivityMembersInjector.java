/*
 * Dagger members injector for ServicesWebActivity that fills the activity's
 * rightOptionsMenuHandler and analytics fields from two providers. Each injectMembers call asks
 * both providers for a value, so whether this screen shares those objects with the other web
 * screens depends on how the providers are scoped.
 */
package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import dagger.MembersInjector;

import javax.inject.Provider;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

public final class ServicesWebActivityMembersInjector implements MembersInjector<ServicesWebActivity> {
    private final Provider<RightOptionsMenuHandler> navigationProvider;

    private final Provider<AppAnalytics> analyticsTracker;

    public ServicesWebActivityMembersInjector(Provider<RightOptionsMenuHandler> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        this.navigationProvider = navigationProvider;
        this.analyticsTracker = analyticsTracker;
    }

    public static MembersInjector<ServicesWebActivity> create(
            Provider<RightOptionsMenuHandler> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        return new ServicesWebActivityMembersInjector(navigationProvider, analyticsTracker);
    }

    @Override
    public void injectMembers(ServicesWebActivity instance) {
        // A null activity fails with NullPointerException before either field is written.
        Objects.<ServicesWebActivity>requireNonNull(instance, "Cannot inject members into a null reference");
        instance.rightOptionsMenuHandler = navigationProvider.get();
        instance.analytics = analyticsTracker.get();
    }
}
