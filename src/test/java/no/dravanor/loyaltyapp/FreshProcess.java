package no.dravanor.loyaltyapp;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each Robolectric test starts the App as a new process would; Picasso's process-wide instance,
 * which the App sets once, is cleared before it.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Picasso is first loaded by the first App; before that there is nothing to clear. */
    private static boolean appStarted;

    @Override
    public void onSetupApplicationState() {
        if (!appStarted) {
            appStarted = true;
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
