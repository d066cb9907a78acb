/*
 * Plants the debug tree only when no tree is planted, so repeated init calls don't duplicate log
 * lines.
 */
package lib.app.shared.modules.common.core;

import android.app.Application;

import timber.log.Timber;

/**
 * Start-up of the shared library: its log output goes to the platform log.
 */
public final class CommonLibrary {
    public static void init(Application application) {
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
    }
}
