package lib.app.shared.modules.offers;

import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import shared.loyalty.core.common.config.OffersSettings;

/**
 * What the offers screens take from the application (the App implements it).
 */
public interface OffersDependencies {
    OffersSettings getOffersSettings();

    OffersRepository getOffersRepository();
}
