/*
 * Declares the members-injection entry points for the three offers screens; a component built from
 * it fills in the injected fields of whichever activity is passed in.
 */
package loyalty.platform.app.modules.offers.di.component;

import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;

/**
 * Injects the offers screens.
 */
public interface OffersComponent {
    void inject(OfferDetailsActivity activity);

    void inject(OffersActivity activity);

    void inject(CarbonActivity activity);
}
