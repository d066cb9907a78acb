/*
 * Robolectric lifecycle plugin that runs before each test's application state is set up. On every
 * run but the first, it uses reflection to null Picasso's static singleton field and GameModule's
 * cached webComponent, and it sets WebSessionHolder.api to null. The next App then builds all
 * three afresh.
 */
package no.dravanor.loyaltyapp;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import no.dravanor.loyaltyapp.components.web.WebSessionHolder;
import no.dravanor.loyaltyapp.components.web.di.provider.GameModule;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each Robolectric test starts the App as a new process would; Picasso's process-wide instance,
 * which the App sets once, and the games' web component, built once for the first Application,
 * are cleared before it.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Picasso is first loaded by the first App; before that there is nothing to clear. */
    private static boolean appStarted;

    @Override
    public void onSetupApplicationState() {
        // The first call is only recorded. The static flag then stays true for the rest of the
        // JVM, so every later call clears.
        if (!appStarted) {
            appStarted = true;
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field games = GameModule.class.getDeclaredField("webComponent");
            games.setAccessible(true);
            games.set(GameModule.INSTANCE, null);
            WebSessionHolder.api = null;
        } catch (ReflectiveOperationException e) {
            // If a field is renamed or removed, every later test fails here rather than running on
            // stale process-wide state.
            throw new IllegalStateException(e);
        }
    }
}
