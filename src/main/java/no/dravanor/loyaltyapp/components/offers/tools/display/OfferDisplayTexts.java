/*
 * Unchanging holder built by OfferDisplayResolver and handed to the view together with the offer;
 * any of its three texts may be null.
 */
package no.dravanor.loyaltyapp.components.offers.tools.display;

/**
 * The caption, header and body an offer is shown with.
 */
public final class OfferDisplayTexts {
    private final String caption;
    private final String header;
    private final String body;

    public OfferDisplayTexts(String caption, String header, String body) {
        this.caption = caption;
        this.header = header;
        this.body = body;
    }

    public String getCaption() {
        return caption;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }
}
