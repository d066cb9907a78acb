/*
 * Declares what a presenter asks of an offer's details screen: show a state or the offer with its
 * texts, refresh it, drive the progress view, show the like, share, activate through a dialog, a
 * web view or a web page, toggle scanning, report failures and close. The interface holds no state
 * and fixes no call order; each implementation decides how a request looks.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayTexts;

/**
 * An offer's screen as its presenter drives it.
 */
public interface OfferDetailsView {
    void showState(ViewState state);

    void showOfferWithState(OfferRRO offer, OfferDisplayTexts display, int timeout);

    void updateOffer(OfferRRO offer, boolean active);

    /** Counts down the offer's running activation. */
    void showOfferDetails(OfferRRO offer);

    /**
     * The state type is nested in OfferDetailsProgressView, which ties implementations to that
     * custom view's states.
     */
    void setProgressState(OfferDetailsProgressView.ProgressState state);

    void setProgressVisible(boolean visible);

    /** The like button's state. */
    void showLiked(boolean liked);

    /** Opens the share chooser with the offer's link. */
    void shareLink(String link);

    void showDialogToActivate(int activationSeconds, boolean usageLimited, String code, String message, String title, Integer maxUses);

    void showDialogToActivateInWebView(boolean usageLimited, String code, String message, String title, Integer maxUses);

    /** Opens the offer's web activation page. */
    void openWebActivation(String externalUrl);

    /** Shows the scanning panel (true) or hides it (false). */
    void setScanningVisible(boolean visible);

    void showContent();

    void showScanningPanel();

    /** Tells that an action failed. */
    void showActionFailed();

    /** Tells that the activation failed. */
    void showActivationFailed();

    /** Tells that the scanned code was refused. */
    void showScanFailed();

    /** Closes the screen. */
    void closeScreen();
}
