/*
 * Read by OfferDisplayResolver for the caption, header and body, and by OfferDetailsPresenter for
 * the dialog texts. activation_texts stays null when the JSON lacks it.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * The texts an offer is shown with, and its activation texts when the server sets them.
 */
public final class OfferDisplayRRO {
    private String caption;
    private String header;
    private String body;
    private OfferActivationTextsRRO activation_texts;

    public String getCaption() {
        return caption;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public OfferActivationTextsRRO getActivationTexts() {
        return activation_texts;
    }
}
