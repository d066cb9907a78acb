/*
 * Single method through which a LauncherActivity receives its injected dependencies.
 */
package no.dravanor.loyaltyapp.app.component;

import no.dravanor.loyaltyapp.app.LauncherActivity;

public interface LauncherInjector {
    void inject(LauncherActivity launcherActivity);
}
