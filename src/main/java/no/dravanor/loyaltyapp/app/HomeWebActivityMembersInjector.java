/*
 * Dagger members injector for HomeWebActivity that fills the activity's rightOptionsMenuHandler
 * and analytics fields from two providers. Each injectMembers call asks both providers again, so
 * whether the activity gets shared or fresh instances depends on the providers' scoping.
 */
package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import dagger.MembersInjector;

import javax.inject.Provider;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

public final class HomeWebActivityMembersInjector implements MembersInjector<HomeWebActivity> {
    private final Provider<RightOptionsMenuHandler> navigationProvider;

    private final Provider<AppAnalytics> analyticsTracker;

    public HomeWebActivityMembersInjector(Provider<RightOptionsMenuHandler> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        this.navigationProvider = navigationProvider;
        this.analyticsTracker = analyticsTracker;
    }

    public static MembersInjector<HomeWebActivity> create(
            Provider<RightOptionsMenuHandler> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        return new HomeWebActivityMembersInjector(navigationProvider, analyticsTracker);
    }

    @Override
    public void injectMembers(HomeWebActivity instance) {
        // A null activity fails with NullPointerException before either field is written.
        Objects.<HomeWebActivity>requireNonNull(instance, "Cannot inject members into a null reference");
        instance.rightOptionsMenuHandler = navigationProvider.get();
        instance.analytics = analyticsTracker.get();
    }
}
