package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import k.a.Provider;
import i.MembersInjector;

import lib.app.shared.modules.ui.navigation.NavigationProvider;

public final class ServicesWebActivityMembersInjector implements MembersInjector<ServicesWebActivity> {
    private final Provider<NavigationProvider> navigationProvider;

    private final Provider<AppAnalytics> analyticsTracker;

    public ServicesWebActivityMembersInjector(Provider<NavigationProvider> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        this.navigationProvider = navigationProvider;
        this.analyticsTracker = analyticsTracker;
    }

    public static MembersInjector<ServicesWebActivity> create(
            Provider<NavigationProvider> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        return new ServicesWebActivityMembersInjector(navigationProvider, analyticsTracker);
    }

    @Override
    public void injectMembers(ServicesWebActivity instance) {
        Objects.<ServicesWebActivity>requireNonNull(instance, "Cannot inject members into a null reference");
        instance.navigationProvider = navigationProvider.get();
        instance.analytics = analyticsTracker.get();
    }
}
