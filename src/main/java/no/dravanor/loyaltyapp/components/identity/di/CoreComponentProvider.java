/*
 * Caches one CoreComponent in static fields, together with the Application it was built for.
 */
package no.dravanor.loyaltyapp.components.identity.di;

import android.app.Application;

import no.dravanor.loyaltyapp.components.identity.di.component.CoreComponent;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerCoreComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.CoreModule;

/**
 * One CoreComponent per application, built on first use from the application's
 * IdentityDependencies.
 */
public final class CoreComponentProvider {
    private static Application application;
    private static CoreComponent component;

    private CoreComponentProvider() {
    }

    /**
     * synchronized keeps two threads from building two components at once. The Application is
     * compared by reference: a different object discards the cached component and builds a new
     * one, whose objects are no longer shared with the old one's.
     */
    public static synchronized CoreComponent provide(Application application) {
        if (component == null || CoreComponentProvider.application != application) {
            component = DaggerCoreComponent.builder().coreModule(new CoreModule(application)).build();
            CoreComponentProvider.application = application;
        }
        return component;
    }
}
