/*
 * Runs the sign-in screen. It builds a LoginComponent on the app's core component and injects the
 * presenter, event bus and error message factory. Button clicks and magic link bus events are
 * forwarded to LoginPresenter, which answers through the LoginView methods. The presenter's view
 * and the bus subscription exist only between onStart and onStop, so results that arrive while the
 * screen is stopped are not shown.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shared.common.android.ui.base.view.ErrorMessageFactory;
import shared.common.android.ui.base.view.ToastUtils;

import no.dravanor.loyaltyapp.components.identity.AppRestarter;
import no.dravanor.loyaltyapp.components.identity.IdRes;
import no.dravanor.loyaltyapp.components.identity.LayoutRes;
import no.dravanor.loyaltyapp.components.identity.StringIds;
import no.dravanor.loyaltyapp.components.identity.dagger.HasComponent;
import no.dravanor.loyaltyapp.components.identity.dagger.components.DaggerLoginComponent;
import no.dravanor.loyaltyapp.components.identity.dagger.components.LoginComponent;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule;
import no.dravanor.loyaltyapp.components.identity.di.CoreComponentProvider;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetDialog;
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkAction;
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkEvent;
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkFragment;

/**
 * Sign-in screen: email and password, a password reset for the typed email, and a magic link.
 * A signed-in member leaves with RESULT_SIGNED_IN; opened without a caller waiting for a result
 * (after sign-out), it starts the app again instead.
 */
public final class LoginActivity extends AppCompatActivity implements HasComponent<LoginComponent>, LoginView {
    /**
     * The value 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell a
     * completed sign-in from a plain close.
     */
    public static final int RESULT_SIGNED_IN = 2;
    private static final String EXTRA_EMAIL = "email";

    /**
     * Written by component.inject in onCreate, and null before that.
     */
    public LoginPresenter presenter;
    public EventBus eventBus;
    public ErrorMessageFactory errorMessageFactory;
    private LoginComponent component;
    private EditText emailField;
    private EditText passwordField;

    /**
     * email, when given, fills the email field.
     */
    public static Intent newIntent(Context context, String email) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A null email is stored as a null extra. When onCreate reads it back, setText treats null
        // as empty text, so the field stays empty.
        intent.putExtra(EXTRA_EMAIL, email);
        return intent;
    }

    @Override
    public LoginComponent getComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component comes first: fragments restored in super.onCreate ask for it.
        component = DaggerLoginComponent.builder()
                .coreComponent(CoreComponentProvider.provide(getApplication()))
                .loginModule(new LoginModule(this))
                .build();
        // Fields are injected before super.onCreate, so no lifecycle callback can see them unset.
        component.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_login);
        setTitle(StringIds.login_title);
        emailField = findViewById(IdRes.loginEmail);
        passwordField = findViewById(IdRes.loginPassword);
        // This runs only on first creation. After recreation the fragment manager already holds
        // the restored MagicLinkFragment, and a new replace would swap it for a fresh instance.
        if (savedInstanceState == null) {
            emailField.setText(getIntent().getStringExtra(EXTRA_EMAIL));
            getFragmentManager().beginTransaction()
                    .replace(IdRes.magicLinkContainer, new MagicLinkFragment())
                    .commit();
        }
        // The email is trimmed of surrounding spaces, but the password is passed exactly as typed.
        findViewById(IdRes.loginButton).setOnClickListener(v ->
                presenter.signIn(emailField.getText().toString().trim(), passwordField.getText().toString()));
        // The reset dialog opens with whatever email is currently typed, trimmed.
        findViewById(IdRes.forgotPasswordButton).setOnClickListener(v ->
                PasswordResetDialog.Companion.newInstance(emailField.getText().toString().trim()).show(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view is attached before the bus registration, so a magic link event delivered right
        // away finds a presenter that already has a view.
        presenter.attachView(this);
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        // Teardown runs in the reverse order of onStart. Bus events stop first, and presenter
        // callbacks that land after detachView find no view and do nothing.
        eventBus.unregister(this);
        presenter.detachView(false);
        super.onStop();
    }

    /**
     * Delivered on the main thread because it reads the email field. Only REQUEST is acted on,
     * using the email typed at that moment, trimmed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicLinkEvent(MagicLinkEvent event) {
        if (event.getAction() == MagicLinkAction.REQUEST) {
            presenter.requestMagicLink(emailField.getText().toString().trim());
        }
    }

    @Override
    public void onSignedIn() {
        // The result is set before either exit. With no calling activity, as when the screen was
        // opened with plain startActivity, nobody reads the result and the app is restarted
        // instead of finishing.
        setResult(RESULT_SIGNED_IN);
        if (getCallingActivity() == null) {
            AppRestarter.restart(this);
        } else {
            finish();
        }
    }

    @Override
    public void showMagicLinkSent() {
        ToastUtils.showToast(this, StringIds.magic_link_sent, Toast.LENGTH_LONG);
    }

    @Override
    public void showError(Throwable throwable) {
        // The factory turns the throwable into a message the toast can show.
        ToastUtils.showToast(this, errorMessageFactory.messageFor(throwable), Toast.LENGTH_LONG);
    }
}
