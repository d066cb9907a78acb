/*
 * Filled from the offer's activation_texts JSON object by field name. The getters give camel-case
 * names to the snake_case fields.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

/**
 * Server texts for an offer's activation: usage description, button label and dialog texts. Each
 * may be null; the app then uses its own.
 */
public final class OfferActivationTextsRRO {
    private String description;
    private String button;
    /**
     * Used together with dialog_message by the presenter's activation dialogs.
     */
    private String dialog_title;
    private String dialog_message;

    public String getDescription() {
        return description;
    }

    public String getButton() {
        return button;
    }

    public String getDialogTitle() {
        return dialog_title;
    }

    public String getDialogMessage() {
        return dialog_message;
    }
}
