/*
 * Response body of OffersApi.getLink, holding the link as text.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * A shareable link to an offer.
 */
public final class OfferLinkRRO {
    private String link;

    public String getLink() {
        return link;
    }
}
