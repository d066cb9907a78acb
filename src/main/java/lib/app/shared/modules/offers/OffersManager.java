/*
 * Keeps one static OffersRepository reached through Companion. init must run before getRepository
 * or reset, since both read the static field that init sets.
 */
package lib.app.shared.modules.offers;

import android.app.Application;

import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;

import shared.loyalty.core.common.config.OffersSettings;

/**
 * Holds the app's one offers repository, built at start-up from the application's offers
 * settings; a reset drops what it has cached, so the next member sees their own offers.
 */
public final class OffersManager {
    public static final Companion Companion = new Companion();

    private static OffersRepository repository;

    public static final class Companion {
        private Companion() {
        }

        public void init(Application application) {
            // The application must implement OffersDependencies, or this cast throws
            // ClassCastException.
            OffersSettings settings = ((OffersDependencies) application).getOffersSettings();
            // Calling init again replaces the repository, while holders of the old one keep it.
            repository = new OffersRepository(settings, settings.getOkHttpClient());
        }

        public OffersRepository getRepository() {
            return repository;
        }

        public void reset() {
            repository.clearCache();
        }
    }
}
