/*
 * Drives an offer details screen for a single offer taken from the repository's carbon offer
 * stream. It loads that offer, pushes states and content to an attached view, and runs use, like
 * and share-link requests against interactors. A view is attached with attachView, and loadOffer
 * fills the offer field; the use and link requests act only once that field is set. Each request
 * reports back through callbacks that look up the current view when they fire, so results arriving
 * after detachView still reach the repository and analytics but not the screen. Each use request,
 * when it ends, calls reloadIfDisposed.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsView;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.ViewState;

import shared.loyalty.core.common.config.OffersSettings;
import app.offers.scan.ScanCallback;
import shared.loyalty.core.common.network.errors.http.UnauthorizedException;

import timber.log.Timber;

public final class OfferDetailsPresenter {
    /**
     * Holds the use, like and link subscriptions. detachView clears it, which disposes them but
     * keeps the composite usable for later requests.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Subscription of the latest loadOffer call; it is null until loadOffer first runs and is
     * disposed by detachView.
     */
    private Disposable disposableGetCarbon;
    private final GetOfferLinkInteractor getOfferLinkInteractor;
    private final LikeOfferInteractor likeOfferInteractor;
    private final AnalyticsManager mAnalyticsManager;
    private final OfferDisplayResolver mOfferDisplayResolver;
    /**
     * Offer currently shown. It is set on a successful load and reset to null when a load fails,
     * so actions that need it do nothing until a load succeeds.
     */
    private OfferRRO offer;
    private final OffersRepository offersRepository;
    private final PostLogoutOperation postLogoutOperation;
    /**
     * Null while no view is attached; every callback checks it before touching the screen.
     */
    private OfferDetailsView view;
    private final UseOfferInteractor useOfferInteractor;

    public OfferDetailsPresenter(LikeOfferInteractor likeOfferInteractor, UseOfferInteractor useOfferInteractor, GetOfferLinkInteractor getOfferLinkInteractor, PostLogoutOperation postLogoutOperation, OffersRepository offersRepository, AnalyticsManager analyticsManager, OfferDisplayResolver offerDisplayResolver, OffersSettings offersSettings) {
        this.likeOfferInteractor = likeOfferInteractor;
        this.useOfferInteractor = useOfferInteractor;
        this.getOfferLinkInteractor = getOfferLinkInteractor;
        this.postLogoutOperation = postLogoutOperation;
        this.offersRepository = offersRepository;
        this.mAnalyticsManager = analyticsManager;
        this.mOfferDisplayResolver = offerDisplayResolver;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * These static accessors give the callback classes, including the separate package-level
     * consumers, access to this presenter's private fields and methods.
     */
    public static final AnalyticsManager getAnalyticsManager(OfferDetailsPresenter presenter) {
        return presenter.mAnalyticsManager;
    }

    public static final OfferDisplayResolver getOfferDisplayResolver(OfferDetailsPresenter presenter) {
        return presenter.mOfferDisplayResolver;
    }

    public static final OffersRepository getOffersRepository(OfferDetailsPresenter presenter) {
        return presenter.offersRepository;
    }

    public static final OfferDetailsView getView(OfferDetailsPresenter presenter) {
        return presenter.view;
    }

    public static final void callHandleError(OfferDetailsPresenter presenter, Throwable error) {
        presenter.handleError(error);
    }

    public static final void callMarkOfferUsed(OfferDetailsPresenter presenter, OfferRRO offerRRO, OfferUsageRRO offerUsageRRO) {
        presenter.markOfferUsed(offerRRO, offerUsageRRO);
    }

    public static final void setOffer(OfferDetailsPresenter presenter, OfferRRO offerRRO) {
        presenter.offer = offerRRO;
    }

    public static final void callUpdateProgress(OfferDetailsPresenter presenter, OfferRRO offerRRO) {
        presenter.updateProgress(offerRRO);
    }

    private final void handleError(Throwable th) {
        // An unauthorized response closes the screen and runs the post-logout operation, skipping
        // the cache clear and the error state.
        if (th instanceof UnauthorizedException) {
            OfferDetailsView offerDetailsView = this.view;
            if (offerDetailsView != null) {
                offerDetailsView.closeScreen();
            }
            this.postLogoutOperation.execute();
            return;
        }
        // Any other failure clears the repository cache, then shows the error state and hides the
        // progress indicator.
        this.offersRepository.clearCache();
        OfferDetailsView offerDetailsView2 = this.view;
        if (offerDetailsView2 != null) {
            offerDetailsView2.showState(ViewState.ERROR);
        }
        OfferDetailsView offerDetailsView3 = this.view;
        if (offerDetailsView3 != null) {
            offerDetailsView3.setProgressVisible(false);
        }
    }

    /**
     * Records the use for analytics, sets the usage's active-until value to 0, attaches that usage
     * to the offer and writes the offer back to the repository. The offer must be non-null,
     * because its id is read first.
     */
    private final void markOfferUsed(OfferRRO offerRRO, OfferUsageRRO offerUsageRRO) {
        this.mAnalyticsManager.trackOfferUsed(offerRRO.getId());
        offerUsageRRO.updateActiveUntil(0);
        offerRRO.setUsage(offerUsageRRO);
        this.offersRepository.updateOffer(offerRRO);
    }

    /**
     * Chooses the progress state from the usage. A uses-left count of exactly 0 always gives
     * NOT_USABLE, while a null or non-zero count defers to the usable flag. For example, uses_left
     * 0 with usable true gives NOT_USABLE, uses_left 3 with usable false gives NOT_USABLE, and
     * null with usable true gives USABLE. The offer's usage must be non-null.
     */
    private final void updateProgress(OfferRRO offerRRO) {
        Integer uses_left = offerRRO.getUsage().getUses_left();
        if (uses_left == null || uses_left.intValue() != 0) {
            OfferDetailsView offerDetailsView = this.view;
            if (offerDetailsView != null) {
                offerDetailsView.setProgressState(offerRRO.getUsage().getUsable() ? OfferDetailsProgressView.ProgressState.USABLE : OfferDetailsProgressView.ProgressState.NOT_USABLE);
                return;
            }
            return;
        }
        OfferDetailsView offerDetailsView2 = this.view;
        if (offerDetailsView2 != null) {
            offerDetailsView2.setProgressState(OfferDetailsProgressView.ProgressState.NOT_USABLE);
        }
    }

    /**
     * Callbacks read the view when they run, so attach the view before loadOffer if the LOADING
     * state should show.
     */
    public final void attachView(OfferDetailsView offerDetailsView) {
        this.view = offerDetailsView;
    }

    public final void detachView() {
        this.mAnalyticsManager.trackPageClosed();
        // Callbacks that run later find no view and only update the repository and analytics.
        this.view = null;
        // Clearing rather than disposing the composite keeps it usable if this presenter is
        // attached again.
        this.compositeDisposable.clear();
        Disposable disposable = this.disposableGetCarbon;
        // Null means loadOffer has never run, so there is nothing to dispose.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Tracks the view only when an offer is already loaded, but shows content either way.
     */
    public final void onPageOpened() {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            this.mAnalyticsManager.trackOfferViewed(offerRRO.getId());
        }
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            offerDetailsView.showContent();
        }
    }

    /**
     * Uses the carbon offer with the given code only when an offer is loaded; with none, neither
     * the analytics call nor the request runs. The offer is captured here, so a success marks this
     * instance even if a reload replaces the field in the meantime.
     */
    public final void useOffer(String str) {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            this.mAnalyticsManager.trackOfferUseStarted(offerRRO.getId());
        }
        OfferRRO currentOffer = this.offer;
        if (currentOffer != null) {
            // doFinally runs after success, error or disposal, so every ending of the request
            // tries a reload.
            Single useSingle = this.useOfferInteractor.useCarbonOffer(str).doFinally(new Action() {
                @Override
                public final void run() {
                    reloadIfDisposed();
                }
            });
            // On failure it shows the activation-failed message; the presenter's offer and the
            // repository stay unchanged.
            final class UseOfferErrorHandler extends Lambda implements Function1 {
                UseOfferErrorHandler(String code) {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Throwable) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(Throwable it) {
                    OfferDetailsView offerDetailsView = getView(OfferDetailsPresenter.this);
                    if (offerDetailsView != null) {
                        offerDetailsView.showActivationFailed();
                    }
                }
            }
            // The subscription is added to the composite so detachView can cancel it. Success goes
            // to UseOfferSuccessConsumer, which marks the offer used.
            DisposableKt.plusAssign(this.compositeDisposable, SubscribersKt.subscribeBy(useSingle, new UseOfferErrorHandler(str), new UseOfferSuccessConsumer(currentOffer, this, str)));
        }
    }

    public final void onUseOfferClicked(String str) {
        useOffer(str);
    }

    /**
     * Updates the like state optimistically: the view shows the new state first, and a failed
     * request flips it back. It works from the offer id alone, so it does not need a loaded offer.
     */
    public final void setLiked(final int offerId, final boolean liked) {
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            offerDetailsView.showLiked(liked);
        }
        final class LikeErrorHandler extends Lambda implements Function1 {
            LikeErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            /**
             * Reverts the icon to the opposite of the requested state and reports the failure.
             */
            public final void invoke(Throwable it) {
                OfferDetailsView view = getView(OfferDetailsPresenter.this);
                if (view != null) {
                    view.showLiked(!liked);
                }
                OfferDetailsView view2 = getView(OfferDetailsPresenter.this);
                if (view2 != null) {
                    view2.showActionFailed();
                }
            }
        }
        final class LikeAction extends Lambda implements Function0 {
            LikeAction() {
                super(0);
            }

            /**
             * Analytics and the repository's like state are updated only after the request
             * completes, so a failure leaves the repository unchanged.
             */
            public final void onComplete() {
                if (liked) {
                    getAnalyticsManager(OfferDetailsPresenter.this).trackOfferLiked(offerId);
                } else {
                    getAnalyticsManager(OfferDetailsPresenter.this).trackOfferUnliked(offerId);
                }
                getOffersRepository(OfferDetailsPresenter.this).updateLikeState(offerId, liked);
            }

            @Override
            public Object invoke() {
                onComplete();
                return Unit.INSTANCE;
            }
        }
        DisposableKt.plusAssign(this.compositeDisposable, SubscribersKt.subscribeBy(this.likeOfferInteractor.toggleLikeState(offerId, liked), new LikeErrorHandler(), new LikeAction()));
    }

    /**
     * Follows the same flow as useOffer, but also reports the outcome to the scan callback:
     * hideSlide on failure and showScanSuccess on success. With no loaded offer, the callback is
     * never called.
     */
    public final void useOfferWithListener(String code, final ScanCallback listener) {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            this.mAnalyticsManager.trackOfferUseStarted(offerRRO.getId());
            Single useSingle = this.useOfferInteractor.useCarbonOffer(code).doFinally(new Action() {
                @Override
                public final void run() {
                    reloadIfDisposed();
                }
            });
            final class UseOfferWithListenerErrorHandler extends Lambda implements Function1 {
                UseOfferWithListenerErrorHandler(String code) {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Throwable) o);
                    return Unit.INSTANCE;
                }

                /**
                 * The slide is hidden even when no view is attached.
                 */
                public final void invoke(Throwable it) {
                    listener.hideSlide();
                    OfferDetailsView offerDetailsView = getView(OfferDetailsPresenter.this);
                    if (offerDetailsView != null) {
                        offerDetailsView.showActivationFailed();
                    }
                }
            }
            DisposableKt.plusAssign(this.compositeDisposable, SubscribersKt.subscribeBy(useSingle, new UseOfferWithListenerErrorHandler(code), new UseOfferWithListenerSuccessConsumer(offerRRO, this, code, listener)));
        }
    }

    // Reloads the offer only when a previous load has already finished.
    public final void reloadIfDisposed() {
        Disposable disposable = this.disposableGetCarbon;
        // Null means no load has started yet, so nothing is reloaded in that case.
        if (disposable != null) {
            if (disposable.isDisposed()) {
                loadOffer();
            }
        }
    }

    /**
     * Requests a shareable link for the loaded offer's id; without a loaded offer nothing happens.
     * Failures are logged and shown as a generic action failure, and success goes to
     * OfferLinkSuccessConsumer.
     */
    public final void loadOfferLink() {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            final class OfferLinkErrorHandler extends Lambda implements Function1 {
                OfferLinkErrorHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((Throwable) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(Throwable it) {
                    Timber.e(it, "Error while getting offer link");
                    OfferDetailsView offerDetailsView = getView(OfferDetailsPresenter.this);
                    if (offerDetailsView != null) {
                        offerDetailsView.showActionFailed();
                    }
                }
            }
            DisposableKt.plusAssign(this.compositeDisposable, SubscribersKt.subscribeBy(this.getOfferLinkInteractor.getLink(offerRRO.getId()), new OfferLinkErrorHandler(), new OfferLinkSuccessConsumer(offerRRO, this)));
        }
    }

    /**
     * Fetches the carbon offer on the io scheduler and delivers results on the main thread. A
     * response slower than 5 seconds fails with a timeout and takes the error path.
     */
    public final void loadOffer() {
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            offerDetailsView.showState(ViewState.LOADING);
        }
        Disposable disposable = this.offersRepository.getCarbonOffer().timeout(5L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OfferRRO>() {
            @Override
            public final void accept(OfferRRO offerRRO) {
                // On success the steps run in this order: store the offer, save it to the
                // repository, render it with its resolved display state and repository position,
                // set the progress state, then switch to LOADED.
                setOffer(OfferDetailsPresenter.this, offerRRO);
                OffersRepository repository = getOffersRepository(OfferDetailsPresenter.this);
                repository.updateOffer(offerRRO);
                OfferDetailsView view = getView(OfferDetailsPresenter.this);
                if (view != null) {
                    view.showOfferWithState(offerRRO, getOfferDisplayResolver(OfferDetailsPresenter.this).resolve(offerRRO), getOffersRepository(OfferDetailsPresenter.this).getPosition());
                }
                callUpdateProgress(OfferDetailsPresenter.this, offerRRO);
                OfferDetailsView view2 = getView(OfferDetailsPresenter.this);
                if (view2 != null) {
                    view2.showState(ViewState.LOADED);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                // Only the message is logged here. handleError then chooses between logout and the
                // error state, and the offer is cleared so that offer-based actions stop until the
                // next successful load.
                Timber.e(th.getMessage());
                callHandleError(OfferDetailsPresenter.this, th);
                setOffer(OfferDetailsPresenter.this, null);
            }
        });
        // This overwrites the previous reference, so detachView and reloadIfDisposed act only on
        // the latest load.
        this.disposableGetCarbon = disposable;
    }
}
