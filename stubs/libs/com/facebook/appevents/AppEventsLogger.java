// Stand-in for the Facebook SDK's app-event logging (not served here): notes the activated app.
package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's app-event logging (an ad and analytics service, not served
 * here): it only records which application was activated.
 */
public final class AppEventsLogger {
    private static Application activated;

    public static void activateApp(Application application) {
        // Only stores the application; the SDK's activateApp starts app-event logging.
        activated = application;
    }
}
