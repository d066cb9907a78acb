package no.dravanor.loyaltyapp.components.identity;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app again from its launcher on a fresh task, so the start-up routing reads the
 * session anew.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        activity.finish();
    }
}
