/*
 * Shows one offer, loaded by an id taken from the launching intent or from saved state, and wires
 * its image, texts, like, share and activation controls to a presenter that drives the screen
 * through the OfferDetailsView callbacks. onCreate injects dependencies, sets the layout, attaches
 * the view and asks the presenter to load. The presenter later calls showOfferWithState, which
 * also builds the slide-up panel and places a scanning fragment in its container. Codes from the
 * scanner, from new intents and from the confirmation dialogs all flow back into presenter methods
 * such as submitCode, activateCode and activate. Views are looked up once through getView's cache,
 * and the presenter is detached in onDestroy.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import shared.common.android.ui.base.view.ToastUtils;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import shared.loyalty.core.common.config.OffersSettings;
import loyalty.platform.app.modules.offers.R;
import loyalty.platform.app.modules.offers.di.OffersModule;
import loyalty.platform.app.modules.offers.di.component.DaggerOffersComponent;
import loyalty.platform.app.modules.offers.di.component.OffersComponent;
import loyalty.platform.app.modules.offers.di.module.OffersActivityModule;
import app.offers.scan.NfcQrScanFragment;
import app.offers.scan.QrScanSlidesFragment;
import app.offers.scan.ScanCallback;
import app.offers.scan.ScanningManager;
import app.offers.scan.ScanningView;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferActivationTextsRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferNavigator;
import no.dravanor.loyaltyapp.components.offers.tools.OffersToolsView;
import no.dravanor.loyaltyapp.components.offers.tools.ScanMode;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayTexts;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.ActivationTextKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.ImageViewsKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.OfferUsageKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.TextViewsKt;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Offer detail screen. It draws the offer, forwards likes, shares and activation to the presenter,
 * and hosts a slide-up scanning panel. slideUp is created in showOfferWithState, so showScanningPanel,
 * showContent and setScanningVisible need that call to have run first.
 */
public final class OfferDetailsActivity extends AppCompatActivity implements OfferDetailsView, ScanningView {
    /**
     * Filled by the members injector during initComponent; it sets the content layout and handles
     * menu items and resume.
     */
    public NavigationDelegate navigationDelegate;
    /**
     * Receives every user action; it is attached in onCreate and detached in onDestroy.
     */
    public OfferDetailsPresenter presenter;
    /**
     * Its scan mode decides whether NFC is enabled, both for the scanning manager and for the
     * fragment used when no token is required.
     */
    public OffersSettings config;

    /**
     * Maps a view id to the view found for it; the map is created on the first getView call.
     */
    private HashMap viewCache;
    public OffersComponent component;
    /**
     * Null until showOfferWithState runs, and replaced with a fresh panel on each such call.
     */
    public SlideUp slideUp;
    /**
     * Created in onCreate after injection, with NFC on only for the NFC_AND_QR_CODE scan mode.
     */
    public ScanningManager scanningManager;
    /**
     * Set when a load is started and written to the saved state, so a recreated screen reloads the
     * same offer.
     */
    private Integer offerId;

    private final void setupBackButton() {
        ((ImageButton) getView(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OfferDetailsActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Builds the component from an application-level module and an activity module bound to this
     * screen, keeps it in component, and injects the three public fields; anything that reads
     * presenter, config or navigationDelegate must run after this.
     */
    private final void initComponent() {
        DaggerOffersComponent.Builder builder = DaggerOffersComponent.builder();
        OffersModule module = OffersModule.INSTANCE;
        Application application = getApplication();
        builder.offersModule(module.create(application));
        builder.offersActivityModule(new OffersActivityModule(this));
        OffersComponent offersComponent = builder.build();
        this.component = offersComponent;
        offersComponent.inject(this);
    }

    /**
     * Runs when the countdown started in showOfferDetails reaches its end.
     */
    private final void onTimerFinished() {
        presenter.onTimerFinished();
    }

    /**
     * Returns usage unchanged when the flag is false. When it is true, a fixed string replaces it,
     * and the single-use text is chosen only when maxUsages is exactly 1: 1 gives the one-usage
     * text, while null or 3 give the many-usage text.
     */
    private final String resolveUsageText(String usage, boolean unlimited, Integer maxUsages) {
        if (unlimited) {
            usage = getString(maxUsages != null && maxUsages == 1
                    ? R.string.offers_activation_one_usage
                    : R.string.offers_activation_many_usage);
        }

        return usage;
    }

    /**
     * Used by showContent once the panel is shown.
     */
    private final void stopScanning() {
        scanningManager.stopScanning();
    }

    @Override
    public void showActionFailed() {
        ToastUtils.showToast(this, R.string.offers_action_failed, Toast.LENGTH_SHORT);
    }

    @Override
    public void shareLink(String link) {
        // The share-text prefix and the link are joined by one space and sent through a chooser,
        // so the user picks the target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.offers_share_text) + " " + link);
        startActivity(Intent.createChooser(intent, getString(R.string.offers_share_chooser_title)));
    }

    @Override
    public void showOfferWithState(final OfferRRO offer, OfferDisplayTexts display, int timeout) {
        ImageView offerImage = (ImageView) getView(R.id.iv_offer_image);
        // The offer id as text becomes the shared-element transition name, so the image can
        // animate from an entry that carries the same id.
        offerImage.setTransitionName(String.valueOf(offer.getId()));
        ImageViewsKt.loadWithPicassoSupportTransition((ImageView) getView(R.id.iv_offer_image),
                offer.getThumbnailImage(), offer.getLargeImage(), this);
        // Used or sold-out offers get the used marking on first draw; updateOffer applies it again
        // later only while the offer is active.
        if (offer.isUsedOrSoldOut()) {
            ImageViewsKt.markAsUsed((ImageView) getView(R.id.iv_offer_image));
        }

        TextView usageView = (TextView) getView(R.id.tv_usage);
        OfferActivationTextsRRO activationTexts = offer.getDisplay().getActivationTexts();
        String description;
        // The activation description wins when present; a missing texts object or a missing
        // description falls back to the generated usage string.
        if (activationTexts == null || (description = activationTexts.getDescription()) == null) {
            description = OfferUsageKt.getUsageString(offer, this);
        }
        TextViewsKt.setTextWithVisibility(usageView, description, View.INVISIBLE);

        // These calls leave the visibility argument at its default value
        TextView expirationView = (TextView) getView(R.id.tv_expiration);
        TextViewsKt.setTextWithDefaultVisibility(expirationView, OfferUsageKt.getExpirationString(offer, this), 0, 2, null);
        TextView captionView = (TextView) getView(R.id.tv_caption);
        TextViewsKt.setTextWithDefaultVisibility(captionView, display.getCaption(), 0, 2, null);
        TextView headerView = (TextView) getView(R.id.tv_header);
        TextViewsKt.setTextWithDefaultVisibility(headerView, display.getHeader(), 0, 2, null);
        TextView bodyView = (TextView) getView(R.id.tv_body);
        TextViewsKt.setTextWithDefaultVisibility(bodyView, display.getBody(), 0, 2, null);

        ImageButton likeButton = (ImageButton) getView(R.id.ib_like);
        // The initial like state comes from the offer; later changes arrive through showLiked.
        likeButton.setSelected(offer.getLiked());
        ((ImageButton) getView(R.id.ib_like)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toggle reads the button's current selected state rather than the offer, so
                // each tap requests the opposite of what is shown now.
                OfferDetailsPresenter offerPresenter = OfferDetailsActivity.this.getPresenter();
                int id = offer.getId();
                ImageButton button = (ImageButton) OfferDetailsActivity.this.getView(R.id.ib_like);
                offerPresenter.setLiked(id, !button.isSelected());
            }
        });
        ((ImageButton) getView(R.id.ib_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OfferDetailsActivity.this.getPresenter().share();
            }
        });

        // A custom button label is applied only when both the texts and their button value exist;
        // otherwise the progress view keeps its own label.
        OfferActivationTextsRRO buttonTexts = offer.getDisplay().getActivationTexts();
        if (buttonTexts != null) {
            String buttonText = buttonTexts.getButton();
            if (buttonText != null) {
                ((OfferDetailsProgressView) getView(R.id.progress_view)).setButtonText(buttonText);
            }
        }

        ((OfferDetailsProgressView) getView(R.id.progress_view)).setDuration(timeout, TimeUnit.SECONDS);
        ((OfferDetailsProgressView) getView(R.id.progress_view)).setClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Taps on the progress view only notify the presenter. The duration set just above
                // treats the timeout as seconds.
                OfferDetailsActivity.this.getPresenter().onActivateClicked();
                return Unit.INSTANCE;
            }
        });

        // A new panel over the scanning container is built each time an offer is shown; it starts
        // hidden and is anchored at the end edge, and the later logging call leaves logging off.
        SlideUpBuilder builder = new SlideUpBuilder((FrameLayout) getView(R.id.scanning_container));
        builder.withStartState(SlideUp.State.HIDDEN);
        builder.withStartGravity(GravityCompat.END);
        builder.withLoggingEnabled(true);
        builder.withInterpolator(new FastOutSlowInInterpolator());
        builder.withLoggingEnabled(false);
        this.slideUp = builder.build();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag;
        Fragment fragment;
        // Offers that need a usage authorization token get the QR slides fragment. Others get the
        // NFC/QR fragment, with NFC allowed only in NFC_AND_QR_CODE mode.
        if (offer.getUsageAuthorizationTokenRequired()) {
            fragment = new QrScanSlidesFragment();
            tag = "ScanningRequiredFragment";
        } else {
            NfcQrScanFragment.Companion companion = NfcQrScanFragment.Companion;
            fragment = companion.newInstance(config.getScanMode() == ScanMode.NFC_AND_QR_CODE);
            tag = "ScanningFragment";
        }

        // Replacing rather than adding keeps one fragment in the container, which
        // onRequestPermissionsResult looks up by the container id.
        transaction.replace(R.id.scanning_container, fragment, tag);
        transaction.commit();
    }

    /**
     * Looks each id up with findViewById once and caches the result. A null result is also stored,
     * but because the map returns null again, the id is searched for anew on the next call.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final OfferDetailsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showScanningPanel() {
        // Needs slideUp from showOfferWithState; calling it earlier throws a NullPointerException.
        slideUp.showImmediately();
    }

    @Override
    public void refreshOffer() {
        // Asks the presenter to reload, leaving the offer id to the presenter's default.
        OfferDetailsPresenter.refreshOfferWithDefaultId(presenter, null, 1, null);
    }

    @Override
    public void hideScanner() {
        setScanningVisible(false);
    }

    @Override
    public void showActivationFailed() {
        ToastUtils.showToast(this, R.string.offers_activation_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void activateCode(String code, ScanCallback callback) {
        // The scanner's callback is handed to the presenter unchanged along with the code.
        presenter.activateCode(code, callback);
    }

    @Override
    public void openWebActivation(String externalUrl) {
        WebActivateActivity.Companion companion = WebActivateActivity.Companion;
        // The external URL string becomes a Uri for the intent of the web activation screen.
        Uri uri = Uri.parse(externalUrl);
        startActivity(companion.createIntent(this, uri));
    }

    @Override
    public void submitCode(String code) {
        presenter.submitCode(code);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ((OfferDetailsProgressView) getView(R.id.progress_view)).setLoadingInProgress(visible);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this screen.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void updateOffer(OfferRRO offer, boolean active) {
        // The used marking is added only while the offer is active; an inactive offer keeps its
        // image as drawn.
        if (active && offer.isUsedOrSoldOut()) {
            ImageViewsKt.markAsUsed((ImageView) getView(R.id.iv_offer_image));
        }

        TextView usageView = (TextView) getView(R.id.tv_usage);
        OfferActivationTextsRRO activationTexts = offer.getDisplay().getActivationTexts();
        String description;
        // Uses the same description fallback as showOfferWithState.
        if (activationTexts == null || (description = activationTexts.getDescription()) == null) {
            description = OfferUsageKt.getUsageString(offer, this);
        }

        TextViewsKt.setTextWithVisibility(usageView, description, View.INVISIBLE);
    }

    @Override
    public void showScanFailed() {
        ToastUtils.showToast(this, R.string.offers_scan_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void showDialogToActivate(int activationValue, boolean isActive, final String code, String message, String title, Integer maxUses) {
        // Without a given message, the activation value is formatted, and when isActive is true
        // that text is replaced by the one- or many-usage text from resolveUsageText.
        if (message == null) {
            message = resolveUsageText(ActivationTextKt.formatActivationMessage(activationValue, this).toString(), isActive, maxUses);
        }

        // A missing title falls back to the default activation dialog title.
        if (title == null) {
            title = getString(R.string.offers_activation_dialog_title);
        }

        AndroidDialogsKt.alert(this, message, title, new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
            @Override
            public Unit invoke(AlertBuilder<? extends DialogInterface> dialogBuilder) {
                dialogBuilder.positiveButton(android.R.string.yes, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface it) {
                        // Only the yes button acts, passing the captured code to the presenter; no
                        // just closes the dialog.
                        OfferDetailsActivity.this.getPresenter().activate(code);
                        return Unit.INSTANCE;
                    }
                });
                dialogBuilder.negativeButton(android.R.string.no, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface it) {
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }).show();
    }

    @Override
    public void onNfcChosen() {
        // Choosing NFC turns the scanning manager on.
        scanningManager.startScanning();
    }

    @Override
    public void showState(ViewState state) {
    }

    @Override
    public void showOfferDetails(OfferRRO offerRRO) {
        ((OfferDetailsProgressView) getView(R.id.progress_view)).startCountdown(OfferUsageKt.activatedUntilSeconds(offerRRO) * 1000, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The countdown length is the offer's remaining activation seconds times 1000, so
                // 90 seconds runs 90000 ms; at zero the presenter is told through onTimerFinished.
                onTimerFinished();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields exist before the framework
        // restores state and fragments.
        initComponent();
        super.onCreate(savedInstanceState);
        // The layout is set through the navigation delegate, so getView lookups only find views
        // after this line.
        navigationDelegate.setContentLayout(R.layout.activity_offer_details);
        // Attaching before any load request lets the presenter's answers reach this view.
        presenter.attachView(this);
        setupBackButton();
        boolean nfcEnabled = config.getScanMode() == ScanMode.NFC_AND_QR_CODE;
        this.scanningManager = new ScanningManager(this, nfcEnabled);
        // Only a fresh start reads the id from the intent; a recreated screen reloads in
        // onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle extras;
            Integer id;
            if (intent != null && (extras = intent.getExtras()) != null) {
                // Bundle.getInt gives 0 for a missing key, so id is null only when there is no
                // intent or no extras, which requireNonNull then rejects.
                id = extras.getInt("OFFER_ID");
            } else {
                id = null;
            }

            Objects.requireNonNull(id);
            this.offerId = id;
            presenter.loadOffer(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The scanning manager reads the new intent, and any code it yields is submitted to the
        // presenter by the same path as submitCode.
        scanningManager.handleIntent(intent, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                OfferDetailsActivity.this.getPresenter().submitCode(it);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation delegate gets first refusal; only items it leaves unhandled go to the
        // default handling.
        return navigationDelegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** A granted camera starts the scan that asked for it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only for the camera request code; the cast
        // requires the fragment in the container to implement OffersToolsView.
        if (requestCode == OfferNavigator.CAMERA_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((OffersToolsView) getSupportFragmentManager().findFragmentById(R.id.scanning_container)).resumeScanning();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs only when there is saved state, after onCreate has skipped loading; a missing key
        // reads as 0.
        Integer id = savedInstanceState.getInt("OFFER_ID");
        this.offerId = id;
        Objects.requireNonNull(id);
        presenter.loadOffer(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is stored only if a load was started, so a screen that never started one saves
        // nothing.
        Integer id = this.offerId;
        if (id != null) {
            outState.putInt("OFFER_ID", id);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void setProgressState(OfferDetailsProgressView.ProgressState newState) {
        ((OfferDetailsProgressView) getView(R.id.progress_view)).setViewState(newState);
    }

    @Override
    public void showLiked(boolean liked) {
        // The selected state is what the like click reads back to choose the next request.
        ImageButton likeButton = (ImageButton) getView(R.id.ib_like);
        if (liked) {
            likeButton.setSelected(true);
        } else {
            likeButton.setSelected(false);
        }
    }

    @Override
    public void showContent() {
        // Needs slideUp from showOfferWithState; it shows the panel at once and then stops the
        // scanning manager.
        slideUp.showImmediately();
        stopScanning();
    }

    @Override
    public void showDialogToActivateInWebView(boolean active, final String code, String message, String title, Integer maxUses) {
        if (message == null) {
            String webMessage = getString(R.string.offers_activation_in_web_dialog);
            message = resolveUsageText(webMessage, active, maxUses);
        }

        if (title == null) {
            title = getString(R.string.offers_activation_dialog_title);
        }

        AndroidDialogsKt.alert(this, message, title, new Function1<AlertBuilder<? extends DialogInterface>, Unit>() {
            @Override
            public Unit invoke(AlertBuilder<? extends DialogInterface> dialogBuilder) {
                dialogBuilder.positiveButton(android.R.string.yes, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface it) {
                        OfferDetailsActivity.this.getPresenter().activate(code);
                        return Unit.INSTANCE;
                    }
                });
                dialogBuilder.negativeButton(android.R.string.no, new Function1<DialogInterface, Unit>() {
                    @Override
                    public Unit invoke(DialogInterface it) {
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        }).show();
    }

    /**
     * Needs slideUp from showOfferWithState; the scanning manager is started whether the panel
     * opens or closes.
     */
    @Override
    public void setScanningVisible(boolean visible) {
        // Scanning starts before the panel is shown or hidden.
        scanningManager.startScanning();
        if (visible) {
            slideUp.show();
        } else {
            slideUp.hide();
        }
    }
}
