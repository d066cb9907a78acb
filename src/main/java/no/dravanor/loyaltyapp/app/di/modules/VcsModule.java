/*
 * Provides the VcsService that VcsServiceFactory hands out.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import lib.loyalty.common.core.settings.config.AnalyticsConfig;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsService;

import okhttp3.OkHttpClient;

public final class VcsModule {

    /**
     * Builds a new VcsService around the given OkHttpClient on every call, so each service uses
     * whatever client the caller passed in.
     */
    public final VcsService provideVcsService(SessionProvider sessionProvider, OkHttpClient client,
                                              AnalyticsConfig analyticsConfig, Tracker tracker) {
        return new VcsService(client);
    }
}
