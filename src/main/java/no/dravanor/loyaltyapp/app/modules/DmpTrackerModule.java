/*
 * Provides the DmpTracker that AppModule.provideTracker wraps in a Tracker, creating a new one per
 * call.
 */
package no.dravanor.loyaltyapp.app.modules;

import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;

import okhttp3.OkHttpClient;

public final class DmpTrackerModule {

    /**
     * The analytics back end is a stand-in here; it keeps what it is sent instead of posting it
     * with the client.
     */
    public final DmpTracker provideDmpTracker(OkHttpClient client) {
        return new DmpTracker();
    }
}
