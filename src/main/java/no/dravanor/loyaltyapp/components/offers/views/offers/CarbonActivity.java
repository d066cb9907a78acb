/*
 * Shows a single offer and lets the user use it. The presenter drives the screen through the view
 * callbacks. The activity renders the offer's texts, image, like and share buttons and use button,
 * and switches between loading, content and error views. The presenter is asked to use the offer
 * after a yes in a dialog or after a submitted or scanned code. Dependencies come from a Dagger
 * component built in onCreate before super.onCreate; the presenter is attached there and detached
 * in onDestroy. A slide-up panel over the scanning container holds a QR scan fragment pushed on
 * the back stack, and back, hideScanner and the panel methods keep that panel and stack in step.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.core.content.ContextCompat;

import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

import kotlin.Unit;

import shared.common.android.ui.base.view.ToastUtils;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import no.dravanor.loyaltyapp.parque_principado.R;
import shared.loyalty.core.common.config.OffersSettings;
import loyalty.platform.app.modules.offers.di.OffersModule;
import loyalty.platform.app.modules.offers.di.component.DaggerOffersComponent;
import loyalty.platform.app.modules.offers.di.component.OffersComponent;
import loyalty.platform.app.modules.offers.di.module.OffersActivityModule;
import app.offers.scan.RewardQrScanFragment;
import app.offers.scan.ScanCallback;
import app.offers.scan.ScanListener;
import app.offers.scan.ScanningManager;
import app.offers.scan.ScanningView;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferActivationTextsRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OffersToolsView;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayTexts;
import no.dravanor.loyaltyapp.components.offers.tools.OfferNavigator;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.ActivationTextKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.ImageViewsKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.OfferUsageKt;
import no.dravanor.loyaltyapp.components.offers.tools.presentation.TextViewsKt;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsView;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.ViewState;

import org.jetbrains.anko.AndroidDialogsKt;

public final class CarbonActivity extends AppCompatActivity implements OfferDetailsView, ScanningView, OffersToolsView, ScanListener {

    public OffersComponent component;
    public NavigationDelegate navigationDelegate;
    public OfferDetailsPresenter presenter;
    public ScanningManager scanningManager;
    public SlideUp slideUp;
    public OffersSettings offersSettings;
    /**
     * Created lazily by findViewCached; maps Integer view ids to the View found, for the life of
     * this activity instance.
     */
    private HashMap viewCache;

    /**
     * Builds the offers component from the shared module, created from the Application, and an
     * activity module wrapping this activity, then injects this activity. onCreate reads
     * navigationDelegate and presenter right after this call, and no shown code assigns them
     * otherwise.
     */
    private final void initComponent() {
        DaggerOffersComponent.Builder builder = DaggerOffersComponent.builder();
        OffersModule offersModule = OffersModule.INSTANCE;
        Application application = getApplication();
        builder.offersModule(offersModule.create(application));
        builder.offersActivityModule(new OffersActivityModule(this));
        OffersComponent build = builder.build();
        this.component = build;
        build.inject(this);
    }

    /**
     * When usage is limited the given text is thrown away: maxUses of exactly 1 picks the
     * one-usage string, while null or any other count, say 3, picks the many-usage string. For
     * unlimited offers the text is returned as passed.
     */
    private final String chooseUsageText(String text, boolean usageLimited, Integer maxUses) {
        if (usageLimited) {
            text = getString((maxUses != null && maxUses.intValue() == 1) ? R.string.offers_activation_one_usage : R.string.offers_activation_many_usage);
        }
        return text;
    }

    /**
     * Sets the use button clickable, enabled and in its enabled colour; disableUseButton is the
     * exact mirror, and updateOffer and setProgressState choose between the two.
     */
    private final void enableUseButton() {
        Button button = (Button) findViewCached(R.id.button_carbon_use);
        button.setClickable(true);
        Button button2 = (Button) findViewCached(R.id.button_carbon_use);
        button2.setEnabled(true);
        ((Button) findViewCached(R.id.button_carbon_use)).setTextColor(ContextCompat.getColor(this, R.color.use_button_enabled));
    }

    private final void disableUseButton() {
        Button button = (Button) findViewCached(R.id.button_carbon_use);
        button.setClickable(false);
        Button button2 = (Button) findViewCached(R.id.button_carbon_use);
        button2.setEnabled(false);
        ((Button) findViewCached(R.id.button_carbon_use)).setTextColor(ContextCompat.getColor(this, R.color.use_button_disabled));
    }

    /**
     * A null title falls back to the default dialog title. Yes hands code to presenter.useOffer,
     * and no goes to the shared DeclineDialogAction, which does nothing.
     */
    private final void showActivationDialog(String title, String message, String code) {
        String dialogTitle = title;
        if (title == null) {
            dialogTitle = getString(R.string.offers_activation_dialog_title);
        }
        AndroidDialogsKt.alert(this, message, dialogTitle, builder -> {
            builder.positiveButton(android.R.string.yes, dialog -> {
                getPresenter().useOffer(code);
                return Unit.INSTANCE;
            });
            builder.negativeButton(android.R.string.no, DeclineDialogAction.INSTANCE);
            return Unit.INSTANCE;
        }).show();
    }

    /**
     * Stops the manager's scanning without touching the slide-up panel, unlike setScanningVisible.
     */
    private final void stopScanning() {
        scanningManager.stopScanning();
    }

    // Caches view lookups by id.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but it reads back the same as a miss, so that id
        // is looked up again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void showActionFailed() {
        ToastUtils.showToast(this, R.string.offers_action_failed, Toast.LENGTH_SHORT);
    }

    @Override
    public void openWebActivation(String externalUrl) {
    }

    public final OfferDetailsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showScanningPanel() {
        // showImmediately skips the animation that setScanningVisible uses; like every use of
        // slideUp, it needs showOfferWithState to have run first, because the panel is built
        // there.
        slideUp.showImmediately();
    }

    @Override
    public void openNfcSettings() {
        OfferNavigator.openSettings(this);
    }

    @Override
    public void refreshOffer() {
        // Here refreshing only hides the scanning panel; no offer data is reloaded.
        slideUp.hide();
    }

    @Override
    public void showActivationFailed() {
        ToastUtils.showToast(this, R.string.offers_activation_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void showOfferWithState(OfferRRO offerRRO, OfferDisplayTexts offerDisplay, int position) {
        ImageView imageView = (ImageView) findViewCached(R.id.iv_carbon_image);
        // The transition name is the offer id as a string, so id 42 gives "42", and a
        // shared-element transition using that name can target this image.
        imageView.setTransitionName(String.valueOf(offerRRO.getId()));
        ImageView imageView2 = (ImageView) findViewCached(R.id.iv_carbon_image);
        ImageViewsKt.loadWithPicassoSupportTransition(imageView2, offerRRO.getThumbnailImage(), offerRRO.getLargeImage(), this);
        // Passing true lets a used or sold-out offer have its image marked as used.
        updateOffer(offerRRO, true);
        TextView textView = (TextView) findViewCached(R.id.tv_expiration);
        TextViewsKt.setTextWithDefaultVisibility(textView, OfferUsageKt.getExpirationString(offerRRO, this), 0, 2, null);
        TextView textView2 = (TextView) findViewCached(R.id.tv_caption);
        TextViewsKt.setTextWithDefaultVisibility(textView2, offerDisplay.getCaption(), 0, 2, null);
        TextView textView3 = (TextView) findViewCached(R.id.tv_header);
        TextViewsKt.setTextWithDefaultVisibility(textView3, offerDisplay.getHeader(), 0, 2, null);
        TextView textView4 = (TextView) findViewCached(R.id.tv_body);
        TextViewsKt.setTextWithDefaultVisibility(textView4, offerDisplay.getBody(), 0, 2, null);
        ImageButton imageButton = (ImageButton) findViewCached(R.id.ib_like);
        imageButton.setSelected(offerRRO.getLiked());
        ((ImageButton) findViewCached(R.id.ib_like)).setOnClickListener(v -> {
            OfferDetailsPresenter offerPresenter = getPresenter();
            int id = offerRRO.getId();
            ImageButton likeButton = (ImageButton) findViewCached(R.id.ib_like);
            offerPresenter.setLiked(id, !likeButton.isSelected());
        });
        ((ImageButton) findViewCached(R.id.ib_share)).setOnClickListener(v -> getPresenter().loadOfferLink());
        // A non-null button text from the activation texts replaces the layout's label; otherwise
        // the label stays as it is.
        OfferActivationTextsRRO activationTexts = offerRRO.getDisplay().getActivationTexts();
        if (activationTexts != null) {
            String button = activationTexts.getButton();
            if (button != null) {
                Button button2 = (Button) findViewCached(R.id.button_carbon_use);
                button2.setText(button);
            }
        }
        ((Button) findViewCached(R.id.button_carbon_use)).setOnClickListener(v -> getPresenter().onPageOpened());
        // A new panel is built on each call, starting hidden and sliding from the end edge.
        // slideUp is assigned nowhere else, so each method that uses it depends on this having
        // run.
        SlideUpBuilder slideUpBuilder = new SlideUpBuilder((FrameLayout) findViewCached(R.id.scanning_container));
        slideUpBuilder.withStartState(SlideUp.State.HIDDEN);
        slideUpBuilder.withStartGravity(GravityCompat.END);
        slideUpBuilder.withLoggingEnabled(true);
        slideUpBuilder.withInterpolator(new FastOutSlowInInterpolator());
        slideUpBuilder.withLoggingEnabled(false);
        SlideUp built = slideUpBuilder.build();
        this.slideUp = built;
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void shareLink(String url) {
        // The plain text is the share text, one space, then url.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.offers_share_text) + " " + url);
        startActivity(Intent.createChooser(intent, getString(R.string.offers_share_chooser_title)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by ViewPump so its interceptors apply to views inflated for
        // this activity.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void showOfferDetails(OfferRRO offerRRO) {
    }

    @Override
    public void showState(ViewState viewState) {
        // LOADING shows only the loading view, LOADED only the content, and ERROR only the error
        // view. Any other value, including null, returns without touching visibility.
        if (viewState != ViewState.LOADING) {
            if (viewState != ViewState.ERROR) {
                if (viewState == ViewState.LOADED) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.carbon_loading);
                    constraintLayout.setVisibility(View.GONE);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewCached(R.id.carbon_content);
                    constraintLayout2.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
            } else {
                ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewCached(R.id.carbon_loading);
                constraintLayout3.setVisibility(View.GONE);
                ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewCached(R.id.carbon_content);
                constraintLayout4.setVisibility(View.GONE);
                ConstraintLayout constraintLayout5 = (ConstraintLayout) findViewCached(R.id.carbon_error);
                constraintLayout5.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            ConstraintLayout constraintLayout7 = (ConstraintLayout) findViewCached(R.id.carbon_loading);
            constraintLayout7.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout8 = (ConstraintLayout) findViewCached(R.id.carbon_content);
            constraintLayout8.setVisibility(View.GONE);
        }
        // Shared tail for LOADING and LOADED: both hide the error view, while ERROR and unknown
        // states have already returned.
        ConstraintLayout constraintLayout9 = (ConstraintLayout) findViewCached(R.id.carbon_error);
        constraintLayout9.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        OfferNavigator.startScanning(this, this);
    }

    @Override
    public void showDialogToActivate(int amount, boolean usageLimited, String code, String message, String title, Integer maxUses) {
        // With no supplied message the formatted amount is used, but chooseUsageText then replaces
        // it wholly when usage is limited. So with usageLimited true and maxUses 1 the amount
        // never shows. A supplied message is used as is.
        if (message == null) {
            message = chooseUsageText(ActivationTextKt.formatActivationMessage(amount, this).toString(), usageLimited, maxUses);
        }
        showActivationDialog(title, message, code);
    }

    @Override
    public void showDialogToActivateInWebView(boolean usageLimited, String code, String message, String title, Integer maxUses) {
        // Same fallback as showDialogToActivate but starting from the web activation string;
        // either way a yes calls useOffer with code.
        if (message == null) {
            String string = getString(R.string.offers_activation_in_web_dialog);
            message = chooseUsageText(string, usageLimited, maxUses);
        }
        showActivationDialog(title, message, code);
    }

    @Override
    public void updateOffer(OfferRRO offerRRO, boolean updateImage) {
        // A used or sold-out offer disables the button, and its image is marked only when
        // updateImage is true. An available offer always re-enables the button and marks the image
        // unused, whatever updateImage says.
        if (offerRRO.isUsedOrSoldOut()) {
            disableUseButton();
            if (updateImage) {
                ImageView imageView = (ImageView) findViewCached(R.id.iv_carbon_image);
                ImageViewsKt.markAsUsed(imageView);
            }
        } else {
            enableUseButton();
            ImageView imageView2 = (ImageView) findViewCached(R.id.iv_carbon_image);
            ImageViewsKt.markAsUnused(imageView2);
        }
        TextView textView = (TextView) findViewCached(R.id.tv_usage);
        // The activation texts' description wins when present; otherwise the usage string is
        // computed from the offer.
        OfferActivationTextsRRO activationTexts = offerRRO.getDisplay().getActivationTexts();
        String description = activationTexts != null ? activationTexts.getDescription() : null;
        if (description == null) {
            description = OfferUsageKt.getUsageCarbonString(offerRRO, this);
        }
        TextViewsKt.setTextWithVisibility(textView, description, View.INVISIBLE);
    }

    @Override
    public void showScanFailed() {
        ToastUtils.showToast(this, R.string.offers_scan_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void onNfcChosen() {
        // Choosing NFC stops the manager's scanning and leaves the panel as it is.
        scanningManager.stopScanning();
    }

    @Override
    public void resumeScanning() {
        // Puts a new QR scan fragment in the scanning container and records it on the back stack
        // under a name, so back and hideScanner can pop it. The panel is then shown without
        // animation and the manager's own scanning is stopped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.scanning_container, new RewardQrScanFragment());
        transaction.addToBackStack("ScanningCarbonFragment");
        transaction.commit();
        slideUp.showImmediately();
        stopScanning();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // While the fragment manager reports a positive count, back is consumed here after
        // setScanningVisible(true). Only otherwise does the default handling finish the activity.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            setScanningVisible(true);
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so the injected fields are already set if anything
        // during super.onCreate reaches them.
        initComponent();
        super.onCreate(bundle);
        navigationDelegate.setContentLayout(R.layout.activity_carbon);
        navigationDelegate.setupToolbar(R.id.toolbar);
        presenter.attachView(this);
        this.scanningManager = new ScanningManager(this, false);
        // A fresh start loads the offer here. After recreation with saved state,
        // onRestoreInstanceState loads it instead, so each path loads once.
        if (bundle == null) {
            presenter.loadOffer();
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.offers_carbon_title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stays attached until the superclass has finished its own teardown.
        presenter.detachView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents delivered to the running activity go to the scanning manager, and any code it
        // calls back with is passed to presenter.onUseOfferClicked.
        scanningManager.handleIntent(intent, code -> {
            getPresenter().onUseOfferClicked(code);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The navigation delegate gets first refusal; the default handling runs only when it
        // returns false.
        return navigationDelegate.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request counts, and only its first result is checked. An empty result
        // array is ignored.
        if (requestCode == OfferNavigator.CAMERA_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            resumeScanning();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reloads after recreation, the counterpart of the bundle check in onCreate.
        presenter.loadOffer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
        // On each resume the presenter gets a chance to reload; whether it does is left to
        // reloadIfDisposed.
        presenter.reloadIfDisposed();
    }

    @Override
    public void onScanCancelled() {
    }

    @Override
    public void hideScanner() {
        // Same steps as back while scanning, but in the hiding direction: the panel slides out
        // with animation, then the scan fragment is popped off the back stack.
        setScanningVisible(false);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setScanningVisible(boolean visible) {
        // The manager's scanning is stopped for both values before the panel animates in or out.
        scanningManager.stopScanning();
        if (visible) {
            slideUp.show();
        } else {
            slideUp.hide();
        }
    }

    @Override
    public void setProgressState(no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView.ProgressState progressState) {
        // USABLE enables the use button, NOT_USABLE and IN_USE disable it, and any other state
        // leaves it unchanged; a null state throws from the enum switch.
        switch (progressState) {
            case USABLE:
                enableUseButton();
                break;
            case NOT_USABLE:
            case IN_USE:
                disableUseButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLiked(boolean liked) {
        ImageButton imageButton = (ImageButton) findViewCached(R.id.ib_like);
        // The like click listener reads this selected state to decide the next toggle.
        imageButton.setSelected(liked);
    }

    @Override
    public void activateCode(String code, ScanCallback scanCallback) {
        // The callback goes on to the presenter with the code; unlike submitCode, the panel is not
        // hidden here.
        presenter.useOfferWithListener(code, scanCallback);
    }

    @Override
    public void submitCode(String code) {
        // The panel is hidden before the presenter is asked to use the code.
        slideUp.hide();
        presenter.useOffer(code);
    }
}
