package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import k.a.Provider;
import i.MembersInjector;

import lib.app.shared.modules.ui.navigation.NavigationProvider;

/**
 * Fills the activity's navigation and analytics fields from the providers.
 */
public final class EventsWebActivityMembersInjector implements MembersInjector<EventsWebActivity> {
    private final Provider<NavigationProvider> navigationProvider;

    private final Provider<AppAnalytics> analyticsTracker;

    public EventsWebActivityMembersInjector(Provider<NavigationProvider> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        this.navigationProvider = navigationProvider;
        this.analyticsTracker = analyticsTracker;
    }

    public static MembersInjector<EventsWebActivity> create(
            Provider<NavigationProvider> navigationProvider, Provider<AppAnalytics> analyticsTracker) {
        return new EventsWebActivityMembersInjector(navigationProvider, analyticsTracker);
    }

    @Override
    public void injectMembers(EventsWebActivity instance) {
        Objects.<EventsWebActivity>requireNonNull(instance, "Cannot inject members into a null reference");
        instance.navigationProvider = navigationProvider.get();
        instance.analytics = analyticsTracker.get();
    }
}
