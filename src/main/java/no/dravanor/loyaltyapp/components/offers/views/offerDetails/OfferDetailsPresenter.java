/*
 * Keeps two pieces of state that every action reads. view is null before attachView and after
 * detachView, and offer is the last offer a load or refresh returned. Actions that need an offer
 * return quietly until loadOffer has delivered one. Every request goes into one
 * CompositeDisposable, which detachView clears, so results that arrive later are dropped; clear,
 * unlike dispose, still accepts new requests after a fresh attachView. An UnauthorizedException
 * always signs out, and other failures reach the screen only while a view is attached.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import app.offers.scan.ScanCallback;
import io.reactivex.disposables.CompositeDisposable;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferActivationTextsRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView.ProgressState;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.OfferUsageKt;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import shared.loyalty.core.common.network.errors.http.UnauthorizedException;
import timber.log.Timber;

/**
 * Drives OfferDetailsActivity: loads an offer by id, likes and shares it, and activates it. An
 * activation reads a code first (scanner panel), is confirmed in a dialog and is then sent; an offer
 * that needs a token is sent at once with the scanned code, and a web offer opens its page. A
 * refused session closes the screen and signs the member out. The view may be detached at any time.
 */
public final class OfferDetailsPresenter {
    private final LikeOfferInteractor likeOfferInteractor;
    private final UseOfferInteractor useOfferInteractor;
    private final GetOfferLinkInteractor getOfferLinkInteractor;
    private final PostLogoutOperation postLogoutOperation;
    private final OffersRepository offersRepository;
    private final AnalyticsManager analyticsManager;
    private final OfferDisplayResolver offerDisplayResolver;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OfferDetailsView view;
    /**
     * Replaced by every load and refresh; useOffer and setLiked change it in place.
     */
    private OfferRRO offer;

    public OfferDetailsPresenter(LikeOfferInteractor likeOfferInteractor, UseOfferInteractor useOfferInteractor,
                                 GetOfferLinkInteractor getOfferLinkInteractor, PostLogoutOperation postLogoutOperation,
                                 OffersRepository offersRepository, AnalyticsManager analyticsManager,
                                 OfferDisplayResolver offerDisplayResolver) {
        this.likeOfferInteractor = likeOfferInteractor;
        this.useOfferInteractor = useOfferInteractor;
        this.getOfferLinkInteractor = getOfferLinkInteractor;
        this.postLogoutOperation = postLogoutOperation;
        this.offersRepository = offersRepository;
        this.analyticsManager = analyticsManager;
        this.offerDisplayResolver = offerDisplayResolver;
    }

    public void attachView(OfferDetailsView view) {
        this.view = view;
    }

    public void detachView() {
        analyticsManager.trackPageClosed();
        view = null;
        disposables.clear();
    }

    public void loadOffer(int id) {
        // Without an attached view the request still runs and stores the offer, but no screen
        // state is shown.
        if (view != null) {
            view.showState(ViewState.LOADING);
            view.setProgressVisible(true);
        }
        disposables.add(offersRepository.getOffer(id).subscribe(loaded -> {
            offer = loaded;
            // Passed to the repository's updateOffer, as after every refresh and use.
            offersRepository.updateOffer(loaded);
            // Counted only here; refreshOffer does not report a view.
            analyticsManager.trackOfferViewed(id);
            if (view != null) {
                view.showOfferWithState(loaded, offerDisplayResolver.resolve(loaded), loaded.getActivationSeconds());
                view.setProgressVisible(false);
                // Runs after showOfferWithState. showProgress uses the view without a null check,
                // so it is called only inside this view != null branch.
                showProgress(loaded);
                view.showState(ViewState.LOADED);
            }
        }, this::handleError));
    }

    /** Reloads an offer (by default the shown one) and updates the screen with it. */
    public void refreshOffer(int id) {
        // Unlike loadOffer, this shows no LOADING state or spinner, but failures still go to
        // handleError, which switches the screen to ERROR.
        disposables.add(offersRepository.getOffer(id).subscribe(loaded -> {
            offer = loaded;
            offersRepository.updateOffer(loaded);
            if (view != null) {
                view.updateOffer(loaded, true);
                showProgress(loaded);
            }
        }, this::handleError));
    }

    /**
     * The mask's lowest bit asks for the default id, and the shown offer's id then replaces the
     * given one. Example: mask 1 with offer 7 shown refreshes offer 7; with no offer shown the id
     * becomes null and nothing is sent.
     */
    public static void refreshOfferWithDefaultId(OfferDetailsPresenter presenter, Integer id, int mask, Object handler) {
        if ((mask & 1) != 0) {
            id = presenter.offer == null ? null : presenter.offer.getId();
        }
        if (id != null) {
            presenter.refreshOffer(id);
        }
    }

    /** The activation's countdown ended: the offer's state is read again. */
    public void onTimerFinished() {
        refreshOfferWithDefaultId(this, null, 1, null);
    }

    public void setLiked(int id, boolean liked) {
        if (view != null) {
            // The new state is shown before the request is sent, and put back if the request
            // fails.
            view.showLiked(liked);
        }
        disposables.add(likeOfferInteractor.toggleLikeState(id, liked).subscribe(() -> {
            if (liked) {
                analyticsManager.trackOfferLiked(id);
            } else {
                analyticsManager.trackOfferUnliked(id);
            }
            // The repository and the shown offer are updated only after success; a different id
            // leaves the shown offer unchanged.
            offersRepository.updateLikeState(id, liked);
            if (offer != null && offer.getId() == id) {
                offer.setLiked(liked);
            }
        }, error -> {
            // An unauthorized answer signs out without putting the shown state back.
            if (error instanceof UnauthorizedException) {
                signOut();
            } else if (view != null) {
                view.showLiked(!liked);
                view.showActionFailed();
            }
        }));
    }

    public void share() {
        if (offer == null) {
            return;
        }
        // The id is taken now, so the shared event names this offer even if a load replaces offer
        // meanwhile.
        int id = offer.getId();
        disposables.add(getOfferLinkInteractor.getLink(id).subscribe(link -> {
            if (view != null) {
                view.shareLink(link);
            }
            // Tracked even when no view is left to share the link.
            analyticsManager.trackOfferLinkLoaded(id);
        }, error -> {
            Timber.e(error, "Error while getting offer link");
            if (error instanceof UnauthorizedException) {
                signOut();
            } else if (view != null) {
                view.showActionFailed();
            }
        }));
    }

    /** A web offer asks to open its page; any other opens the scanner for the till's code. */
    public void onActivateClicked() {
        // Needs both an offer and an attached view, because every outcome here is a call on the
        // view.
        if (offer == null || view == null) {
            return;
        }
        if (offer.getActivationUrl() != null) {
            OfferActivationTextsRRO texts = offer.getDisplay() == null ? null : offer.getDisplay().getActivationTexts();
            // null is passed where submitCode passes the scanned code, since activate ignores the
            // code for a web offer. The first argument tells whether uses are limited.
            view.showDialogToActivateInWebView(offer.getMaxUses() != null, null,
                    texts == null ? null : texts.getDialogMessage(), texts == null ? null : texts.getDialogTitle(), offer.getMaxUses());
        } else {
            view.setScanningVisible(true);
        }
    }

    /** A code read by NFC or QR: the member confirms the activation with it. */
    public void submitCode(String code) {
        if (offer == null || view == null) {
            return;
        }
        // The scanner closes before the confirmation dialog opens.
        view.setScanningVisible(false);
        OfferActivationTextsRRO texts = offer.getDisplay() == null ? null : offer.getDisplay().getActivationTexts();
        // The dialog texts are null when the offer has no display or no activation texts, which
        // leaves the view to use its own.
        view.showDialogToActivate(offer.getActivationSeconds(), offer.getMaxUses() != null, code,
                texts == null ? null : texts.getDialogMessage(), texts == null ? null : texts.getDialogTitle(), offer.getMaxUses());
    }

    /** The member confirmed the activation. */
    public void activate(String code) {
        if (offer == null) {
            return;
        }
        // A web offer opens its page whatever code is passed, and no use request is sent.
        if (offer.getActivationUrl() != null) {
            if (view != null) {
                view.openWebActivation(offer.getActivationUrl());
            }
            return;
        }
        // No callback is passed, so a failure shows the activation error, not the scan error.
        useOffer(code, null);
    }

    /** A code scanned for an offer that needs one: sent at once, the scan panel hears the outcome. */
    public void activateCode(String code, ScanCallback callback) {
        // When no offer is loaded, the callback is never called and the scan panel hears nothing.
        if (offer != null) {
            useOffer(code, callback);
        }
    }

    private void useOffer(String code, ScanCallback callback) {
        // Captured so that the result applies to the offer this request was for, even if a refresh
        // replaces offer before the answer arrives.
        OfferRRO used = offer;
        analyticsManager.trackOfferUseStarted(used.getId());
        if (view != null) {
            view.setProgressVisible(true);
        }
        disposables.add(useOfferInteractor.useOffer(used.getId(), code).subscribe(usage -> {
            if (callback != null) {
                // The scan panel hears of success first, even if the view has gone.
                callback.showScanSuccess();
            }
            analyticsManager.trackOfferUsed(used.getId());
            // The new usage replaces the old one on the object; the offer is then written back and
            // shown again, and showProgress reads the new usage.
            used.setUsage(usage);
            offersRepository.updateOffer(used);
            if (view != null) {
                view.setProgressVisible(false);
                view.setScanningVisible(false);
                view.updateOffer(used, true);
                showProgress(used);
            }
        }, error -> {
            if (callback != null) {
                // The slide is hidden on every failure, including one that signs out.
                callback.hideSlide();
            }
            if (error instanceof UnauthorizedException) {
                signOut();
            } else if (view != null) {
                view.setProgressVisible(false);
                if (callback != null) {
                    // With a callback the use came from the scan panel, so the scan error is
                    // shown.
                    view.showScanFailed();
                } else {
                    view.showActivationFailed();
                }
            }
        }));
    }

    /** A running activation counts down; otherwise the button is usable or not. */
    private void showProgress(OfferRRO shown) {
        // OfferUsageKt.hasActivatedTimeExpired decides. A false answer means an activation is
        // still running, so the offer's details are shown in the IN_USE state.
        if (!OfferUsageKt.hasActivatedTimeExpired(shown)) {
            view.setProgressState(ProgressState.IN_USE);
            view.showOfferDetails(shown);
        } else {
            // Example: usable true with uses_left 0 gives NOT_USABLE, while usable true, uses_left
            // 3 and not sold out gives USABLE.
            view.setProgressState(shown.getUsage().getUsable() && !shown.isUsedOrSoldOut() ? ProgressState.USABLE : ProgressState.NOT_USABLE);
        }
    }

    private void handleError(Throwable error) {
        Timber.e(error, "Error while loading offer");
        // Shared by loadOffer and refreshOffer; an unauthorized answer signs out and skips the
        // ERROR state, since the screen is closing.
        if (error instanceof UnauthorizedException) {
            signOut();
            return;
        }
        if (view != null) {
            view.showState(ViewState.ERROR);
            view.setProgressVisible(false);
            view.showActionFailed();
        }
    }

    private void signOut() {
        if (view != null) {
            // The screen closes before the logout operation runs.
            view.closeScreen();
        }
        postLogoutOperation.execute();
    }
}
