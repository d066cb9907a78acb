/*
 * Shared steps that a screen forwards from its own onNewIntent and finish, acting on the activity
 * passed in.
 */
package common.app.core.base.lifecycle;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle steps that every screen shares.
 */
public final class ActivityLifecycleHelper {
    private final Activity activity;

    public ActivityLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The new intent becomes the activity's intent, so what the screen reads next comes from it.
     */
    public void onNewIntent(Intent intent) {
        activity.setIntent(intent);
    }

    /**
     * A screen that was opened without an animation closes without one.
     */
    public void onFinish() {
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0) {
            // Passing zero for both animations removes the closing transition; the platform
            // applies this only when it is called right after finish().
            activity.overridePendingTransition(0, 0);
        }
    }
}
