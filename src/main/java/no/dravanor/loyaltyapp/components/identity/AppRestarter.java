/*
 * Restarts the consent lookup, then starts the launcher activity on a cleared task and finishes
 * the current one. The freshly started app reads the session and the consent answer as they stand
 * at that moment.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app again from its launcher on a fresh task, so the start-up routing reads the
 * session, and asks for the member's terms, anew.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Activity activity) {
        // Runs before the relaunch, so the new start waits on a lookup made with the current token
        // rather than the one from the earlier start.
        ConsentStatus.initialize(activity.getApplication());
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // makeRestartActivityTask clears the existing task, so no old screen stays behind the
        // relaunched one.
        activity.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        activity.finish();
    }
}
