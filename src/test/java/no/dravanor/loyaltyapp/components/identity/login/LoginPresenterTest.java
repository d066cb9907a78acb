/*
 * Drives LoginPresenter against TestServer through a view that records each callback as a string
 * in shown. ErrorMessageFactory turns errors into the text the user would see. The authenticated
 * list collects every AccessToken passed to the presenter's callback, so tests can assert that a
 * failed sign-in neither stores a session nor reports one.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    private final List<AccessToken> authenticated = new ArrayList<>();
    private SessionProvider sessionProvider;
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        IdentityTestSupport.runRxImmediately();
        sessionProvider = new SessionProvider(context);
        // authenticated::add is the presenter's third argument, and every AccessToken handed to it
        // is collected for the assertions.
        presenter = new LoginPresenter(IdentityTestSupport.identityManager(context), sessionProvider, authenticated::add);
        ErrorMessageFactory errors = new ErrorMessageFactory(context);
        presenter.attachView(new LoginView() {
            @Override public void onSignedIn() { shown.add("signedIn"); }
            @Override public void showMagicLinkSent() { shown.add("magicLinkSent"); }
            @Override public void showError(Throwable throwable) { shown.add(errors.messageFor(throwable)); }
        });
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        presenter.signIn("ana@example.com", "otra");

        // Exactly one entry is recorded: the server's refusal appears as its message, and
        // onSignedIn is never called.
        assertEquals(List.of("Email o contraseña incorrectos"), shown);
        assertNull(sessionProvider.getSession());
        assertTrue(authenticated.isEmpty());
    }

    @Test
    public void magicLinkIsRefusedWithoutAnEmail() {
        presenter.requestMagicLink("");

        // Only the error is recorded; showMagicLinkSent is not called for a blank address.
        assertEquals(List.of("Indica tu email"), shown);
    }
}
