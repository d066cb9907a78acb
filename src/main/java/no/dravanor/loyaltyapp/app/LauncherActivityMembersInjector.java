/*
 * Dagger members injector for LauncherActivity that fills its analytics, sessionProvider and
 * postAuthenticationOperation fields from three providers. Each injectMembers call asks all three
 * providers for a value, in the order the fields are listed. Whether the launcher shares instances
 * with App, such as the session provider it reads at start-up, depends on how those providers are
 * scoped.
 */
package no.dravanor.loyaltyapp.app;

import java.util.Objects;

import javax.inject.Provider;
import dagger.MembersInjector;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

public final class LauncherActivityMembersInjector implements MembersInjector<LauncherActivity> {
    private final Provider<AppAnalytics> appAnalytics;

    private final Provider<SessionProvider> sessionProvider;

    /**
     * Despite its listener name, this provider supplies the activity's postAuthenticationOperation
     * field.
     */
    private final Provider<PostAuthenticationOperation> sessionListener;

    public LauncherActivityMembersInjector(Provider<AppAnalytics> appAnalytics,
                                           Provider<SessionProvider> sessionProvider, Provider<PostAuthenticationOperation> sessionListener) {
        this.appAnalytics = appAnalytics;
        this.sessionProvider = sessionProvider;
        this.sessionListener = sessionListener;
    }

    public static MembersInjector<LauncherActivity> create(Provider<AppAnalytics> appAnalytics,
                                                           Provider<SessionProvider> sessionProvider, Provider<PostAuthenticationOperation> sessionListener) {
        return new LauncherActivityMembersInjector(appAnalytics, sessionProvider, sessionListener);
    }

    @Override
    public void injectMembers(LauncherActivity instance) {
        // A null activity fails with NullPointerException before any of the three fields is
        // written.
        Objects.<LauncherActivity>requireNonNull(instance, "Cannot inject members into a null reference");
        instance.analytics = appAnalytics.get();
        instance.sessionProvider = sessionProvider.get();
        instance.postAuthenticationOperation = sessionListener.get();
    }
}
