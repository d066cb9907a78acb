/*
 * Copies the caption, header and body from the offer's display into OfferDisplayTexts. A missing
 * display gives all three as null, a missing text stays null, and the activation texts are left
 * out.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferDisplayRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

/**
 * Picks the texts an offer is shown with from its server display; an offer without one has none.
 */
public final class OfferDisplayResolver {
    public OfferDisplayTexts resolve(OfferRRO offer) {
        OfferDisplayRRO display = offer.getDisplay();
        if (display == null) {
            return new OfferDisplayTexts(null, null, null);
        }
        return new OfferDisplayTexts(display.getCaption(), display.getHeader(), display.getBody());
    }
}
