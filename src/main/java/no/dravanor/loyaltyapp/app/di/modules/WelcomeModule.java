/*
 * Provides a new WelcomeRepository on every call, so any sharing depends on the using component.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.welcome.WelcomeRepository;

public final class WelcomeModule {

    public final WelcomeRepository provideWelcomeRepository(Tracker tracker) {
        return new WelcomeRepository();
    }
}
