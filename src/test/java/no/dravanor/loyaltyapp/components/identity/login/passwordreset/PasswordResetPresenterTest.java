/*
 * Checks how PasswordResetPresenter reports a reset request that TestServer refuses. Every view
 * callback is recorded in shown, and errors are converted to their display text by
 * ErrorMessageFactory. Rx runs immediately, so requestReset has finished by the time the assertion
 * runs.
 */
package no.dravanor.loyaltyapp.components.identity.login.passwordreset;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shared.common.android.ui.base.view.ErrorMessageFactory;

import no.dravanor.loyaltyapp.components.identity.IdentityTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    private PasswordResetPresenter presenter;

    @Before
    public void setUp() {
        IdentityTestSupport.runRxImmediately();
        presenter = new PasswordResetPresenter(IdentityTestSupport.identityManager(context));
        ErrorMessageFactory errors = new ErrorMessageFactory(context);
        // This presenter uses attach, not attachView. Each callback appends a fixed label, or the
        // message text for errors.
        presenter.attach(new PasswordResetView() {
            @Override public void shakeEmailField() { shown.add("shake"); }
            @Override public void showError(Throwable throwable) { shown.add(errors.messageFor(throwable)); }
            @Override public void showSuccess() { shown.add("success"); }
            @Override public void onPasswordResetComplete() { shown.add("complete"); }
        });
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
    }

    @Test
    public void unknownEmailIsRefusedWithTheServersMessage() {
        presenter.requestReset("nadie@example.com");

        // The single entry shows that the refusal reaches the view as the server's message, with
        // no shake, success or completion callback.
        assertEquals(List.of("No hay ningún socio con ese email"), shown);
    }
}
