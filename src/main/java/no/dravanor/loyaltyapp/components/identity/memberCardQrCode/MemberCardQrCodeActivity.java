/*
 * Shows the signed-in member's card, with name, member id, birthday, login (email or phone) and a
 * QR code of the id, or else a guest panel, a verify-email panel or an error panel. onCreate
 * builds a Dagger component and injects the public fields before super.onCreate, sets the layout,
 * wires the two buttons to the presenter and attaches itself as the presenter's view. On each
 * onResume the presenter picks a state and calls the show* methods here. The four panel methods
 * keep exactly one of guestView, verifyMailView, memberCardQrCodeErrorView and contentView
 * visible. All view lookups go through findViewCached.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.identity.AppRestarter;
import no.dravanor.loyaltyapp.components.identity.DrawableIds;
import no.dravanor.loyaltyapp.components.identity.IdRes;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.LayoutRes;
import no.dravanor.loyaltyapp.components.identity.StringIds;
import no.dravanor.loyaltyapp.components.identity.auth.Customer;
import no.dravanor.loyaltyapp.components.identity.auth.GuestAuthenticationNavigator;
import no.dravanor.loyaltyapp.components.identity.di.CoreComponentProvider;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerIdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.component.IdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule;

public final class MemberCardQrCodeActivity extends AppCompatActivity implements MemberCardQrCodeView {
    /**
     * Maps view ids to views. It is created on first lookup and never cleared, so entries stay
     * tied to the layout set in onCreate.
     */
    private HashMap viewCache;
    /**
     * This field and the four public fields below are filled by the members injector inside
     * initializeComponent. They are null until onCreate has run it, so no method may use them
     * earlier.
     */
    public NavigationDelegate navigationDelegate;
    public GuestAuthenticationNavigator guestAuthenticationNavigator;
    public MemberCardQrCodePresenter presenter;
    public IdentityConfig config;
    public RightOptionsMenuHandler rightOptionsMenuHandler;
    /**
     * Kept after injection. Nothing shown here reads it again.
     */
    private IdentityComponent identityComponent;

    // Looks up views by id and caches the result, misses included.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null result is stored, but get then returns null again, so an id with no view is
        // looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Builds the identity component from the application's core component plus an ActivityModule
     * bound to this activity, then injects this activity. Every injected field depends on this
     * running first.
     */
    private final void initializeComponent() {
        DaggerIdentityComponent.Builder builder = DaggerIdentityComponent.builder();
        builder.coreComponent(CoreComponentProvider.provide(this.getApplication()));
        builder.activityModule(new ActivityModule(this));
        this.identityComponent = builder.build();
        IdentityComponent component = this.identityComponent;
        component.inject(this);
    }

    /**
     * Guest message shown by showGuestView, read from string resources each time.
     */
    public final CharSequence getGuestStateText() {
        String text = this.getString(StringIds.message_guest_state);
        return text;
    }

    public final MemberCardQrCodePresenter getPresenter() {
        MemberCardQrCodePresenter presenter = this.presenter;
        return presenter;
    }

    @Override
    public void showContent() {
        LinearLayout layout = (LinearLayout) this.findViewCached(IdRes.guestView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.verifyMailView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.memberCardQrCodeErrorView);
        layout.setVisibility(View.GONE);
        RelativeLayout contentView = (RelativeLayout) this.findViewCached(IdRes.contentView);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBirthday(Date birthday) {
        IdentityConfig config = this.config;

        // The pattern comes from IdentityConfig and is formatted in the device's default locale,
        // so any month or day names follow the device language.
        String pattern = config.getBirthdayDateFormat();
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        TextView birthdayView = (TextView) this.findViewCached(IdRes.birthday);
        // A null birthday shows "-" rather than a formatted date.
        birthdayView.setText(birthday == null ? "-" : format.format(birthday));
    }

    @Override
    public void showEmail(String email) {
        // Shares the login row with showMsisdn; only the text and the email icon set here tell the
        // two apart.
        TextView loginView = (TextView) this.findViewCached(IdRes.login);
        loginView.setText(email);
        ((ImageView) this.findViewCached(IdRes.loginIcon)).setImageResource(DrawableIds.ic_email);
    }

    @Override
    public void showVerifyMail() {
        LinearLayout layout = (LinearLayout) this.findViewCached(IdRes.guestView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.verifyMailView);
        layout.setVisibility(View.VISIBLE);
        layout = (LinearLayout) this.findViewCached(IdRes.memberCardQrCodeErrorView);
        layout.setVisibility(View.GONE);
        RelativeLayout contentView = (RelativeLayout) this.findViewCached(IdRes.contentView);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showMemberDetails(String name, int memberId) {
        TextView textView = (TextView) this.findViewCached(IdRes.memberName);
        textView.setText(name);
        textView = (TextView) this.findViewCached(IdRes.memberId);
        // The resource format gets the int id as its single argument. With a format such as "#%d"
        // and memberId 1234, the text becomes "#1234". String.format uses the default locale, so
        // digit forms can follow the device language.
        String format = this.getString(StringIds.identity_member_id_format);
        Object[] args = new Object[]{memberId};
        // Arrays.copyOf passes a one-element copy as the varargs array, so the result equals
        // String.format(format, memberId).
        String text = String.format(format, Arrays.copyOf(args, args.length));
        textView.setText(text);
    }

    @Override
    public void showQrCodeError() {
        LinearLayout layout = (LinearLayout) this.findViewCached(IdRes.guestView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.verifyMailView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.memberCardQrCodeErrorView);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout contentView = (RelativeLayout) this.findViewCached(IdRes.contentView);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void openGuestAuthentication() {
        // The navigator does the navigation; the presenter reaches this only through
        // onGuestLoginClicked.
        GuestAuthenticationNavigator navigator = this.guestAuthenticationNavigator;

        navigator.navigateToAuthentication();
    }

    @Override
    public void showGuestView() {
        LinearLayout layout = (LinearLayout) this.findViewCached(IdRes.guestView);
        layout.setVisibility(View.VISIBLE);
        layout = (LinearLayout) this.findViewCached(IdRes.verifyMailView);
        layout.setVisibility(View.GONE);
        layout = (LinearLayout) this.findViewCached(IdRes.memberCardQrCodeErrorView);
        layout.setVisibility(View.GONE);
        RelativeLayout contentView = (RelativeLayout) this.findViewCached(IdRes.contentView);
        contentView.setVisibility(View.GONE);
        // Only this state fills a text field; the other panels show their layout as inflated.
        TextView guestMessage = (TextView) this.findViewCached(IdRes.guest_message);
        guestMessage.setText(this.getGuestStateText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come before super.onCreate and before navigationDelegate and presenter
        // are dereferenced below. Run later, those fields would still be null here.
        this.initializeComponent();
        super.onCreate(savedInstanceState);
        NavigationDelegate delegate = this.navigationDelegate;
        // The layout must be set before any findViewCached call. A lookup made earlier would find
        // nothing.
        delegate.setContentLayout(LayoutRes.activity_member_card_qr_code);
        delegate = this.navigationDelegate;
        delegate.setupToolbar(IdRes.toolbar);
        ((Button) this.findViewCached(IdRes.guestLoginButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reads the presenter when the click happens and forwards the tap. The presenter
                // answers by asking this view to open guest authentication.
                MemberCardQrCodeActivity.this.getPresenter().onGuestLoginClicked();
            }
        });
        ((Button) this.findViewCached(IdRes.verifyMailButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The presenter disables this button while the request runs and enables it again
                // on success or failure.
                MemberCardQrCodeActivity.this.getPresenter().sendVerificationEmail();
            }
        });
        MemberCardQrCodePresenter presenter = this.presenter;

        // Attaching here means the view is present by the time onResume asks the presenter to
        // choose a state.
        presenter.attachView(this);
        ActionBar actionBar = this.getSupportActionBar();
        // Without a support action bar the title is left unset and nothing fails.
        if (actionBar != null) {
            actionBar.setTitle(StringIds.member_card_title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation is handed entirely to the shared right-side menu handler, and its result
        // is returned as is.
        RightOptionsMenuHandler menuHandler = this.rightOptionsMenuHandler;

        MenuInflater menuInflater = this.getMenuInflater();
        return menuHandler.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemberCardQrCodePresenter presenter = this.presenter;

        // Releases the presenter's link to this screen. The presenter's async callbacks null-check
        // getView before touching the UI.
        presenter.detachView(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        RightOptionsMenuHandler menuHandler = this.rightOptionsMenuHandler;

        // Handlers are tried in order: the right menu handler, then the navigation delegate, then
        // the superclass. The first that consumes the item makes the method return true; false is
        // returned only if none does.
        if (!menuHandler.onOptionsItemSelected(item, this)) {
            NavigationDelegate delegate = this.navigationDelegate;

            if (!delegate.onOptionsItemSelected(item) && !super.onOptionsItemSelected(item)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberCardQrCodePresenter presenter = this.presenter;

        // The state is re-evaluated on every resume, so returning from login or from verifying the
        // email refreshes which panel is shown.
        presenter.onResume();
    }

    @Override
    public void showVerificationDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The cancel button only dismisses the dialog through the shared cancel listener.
        dialogBuilder.setNegativeButton(StringIds.verification_dialog_cancel, MemberCardQrCodeCancelListener.INSTANCE);
        dialogBuilder.setPositiveButton(StringIds.verification_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Confirming restarts the app through AppRestarter, so the member state is loaded
                // again after the user has verified the email.
                AppRestarter.restart(MemberCardQrCodeActivity.this);
            }
        });
        dialogBuilder.setMessage(StringIds.verification_dialog_message);
        dialogBuilder.create().show();
    }

    @Override
    public void showMsisdn(Customer msisdn) {
        TextView loginView = (TextView) this.findViewCached(IdRes.login);
        // Shows the phone number held by Customer and swaps the login icon to the phone drawable.
        loginView.setText(msisdn.getValue());
        ((ImageView) this.findViewCached(IdRes.loginIcon)).setImageResource(DrawableIds.ic_phone);
    }

    // Renders the member id as a square QR code sized to the larger side of its container.
    @Override
    public void showQrCode(String memberId) {
        ((FrameLayout) this.findViewCached(IdRes.memberCardQrCodeContainer)).post(new Runnable() {

            @Override
            public final void run() {
                // This runs in a post on the container, so it executes after the pending layout
                // pass, when the container's height and width are known.
                MultiFormatWriter writer = new MultiFormatWriter();

                try {
                    MemberCardQrCodeActivity activity = MemberCardQrCodeActivity.this;
                    int containerId = IdRes.memberCardQrCodeContainer;
                    FrameLayout heightContainer = (FrameLayout) activity.findViewCached(containerId);
                    // The side length is the larger of height and width. For height 600 and width
                    // 800, size becomes 800 and the code is 800x800; with 900 and 800 it is
                    // 900x900.
                    int size = heightContainer.getHeight();
                    FrameLayout widthContainer = (FrameLayout) MemberCardQrCodeActivity.this.findViewCached(containerId);
                    int width = widthContainer.getWidth();
                    if (size <= width) {
                        size = width;
                    }
                    Map<EncodeHintType, Integer> hints = new EnumMap<EncodeHintType, Integer>(EncodeHintType.class);
                    // A margin of 1 keeps a one-module quiet zone instead of the wider default
                    // border.
                    hints.put(EncodeHintType.MARGIN, 1);
                    // Encodes the parsed member id string as the QR payload, a square bit matrix
                    // of size by size.
                    BitMatrix matrix = writer.encode(memberId.toString(), BarcodeFormat.QR_CODE, size, size, hints);
                    BarcodeEncoder encoder = new BarcodeEncoder();
                    Bitmap bitmap = encoder.createBitmap(matrix);
                    ImageView qrCodeView = (ImageView) MemberCardQrCodeActivity.this.findViewCached(IdRes.memberCardQrCode);
                    // The bitmap replaces whatever the image view held, so each resume draws a
                    // fresh code.
                    qrCodeView.setImageBitmap(bitmap);

                } catch (WriterException e) {
                    // On an encoding failure the stack trace is printed and the image view keeps
                    // its previous content.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showErrorMessage() {
        // Used both for a failed verification request and for a reply whose status is not "ok".
        Toast.makeText(this, StringIds.verification_email_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setVerifyButtonEnabled(boolean enabled) {
        // Called with false when a verification request starts and with true when it finishes,
        // which stops repeated sends while one is in flight.
        Button verifyMailButton = (Button) this.findViewCached(IdRes.verifyMailButton);
        verifyMailButton.setEnabled(enabled);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so it can intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }
}
