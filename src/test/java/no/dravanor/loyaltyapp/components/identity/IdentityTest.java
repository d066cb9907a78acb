/*
 * Robolectric tests of sign-in, terms, password reset, magic link, member card and profile, run
 * against the test server's member data. Each test opens a screen by finding the navigation action
 * with a given title and starting its intent, sometimes after setting a session and running the
 * post-authentication operation. Rx is switched before each test and reset after it. Results are
 * read from the server's data, its outbox of mails, toasts and dialogs.
 */
package no.dravanor.loyaltyapp.components.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lib.app.shared.modules.common.core.navigation.NavigationAction;
import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;
import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

/**
 * What a member does with the identity screens: each screen opened from its navigation entry in the
 * running app, against the stand-in member API.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.get();
        // Paired with resetRx in tearDown, so the Rx change made here does not carry over into
        // other test classes.
        IdentityTestSupport.runRxImmediately();
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
    }

    /** The screen of the navigation entry with this title, opened as a member taps it. */
    private Activity open(int title, String token) {
        if (token != null) {
            // The session is replaced only when a token is given. Passing null keeps the session
            // already set, which the member card test relies on.
            app.getComponent().getSessionProvider().setSession(new AccessToken(token, "r", new AccessToken.Customer(null)));
            app.getComponent().getPostAuthenticationOperation().onSessionChanged(app.getComponent().getSessionProvider().getSession());
        }
        for (NavigationAction action : app.getComponent().getNavigationList().getActions(app)) {
            // Titles are compared as resource ids and the first matching action wins. If none
            // matches, the test fails with the entry's text.
            if (action.getTitle() == title) {
                Intent intent = action.createIntent(app);
                try {
                    // The action's explicit component is loaded as a class, so the screen is built
                    // with the exact intent the drawer would send.
                    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    return Robolectric.buildActivity(screen, intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no entry " + app.getString(title));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static List<String> outbox() {
        List<String> mails = new ArrayList<>();
        // The outbox is absent until a mail has been sent. Each mail is reduced to its kind, a
        // space and its recipient, so a password reset becomes password_reset followed by the
        // address.
        JsonElement outbox = TestServer.get().data().get("outbox");
        if (outbox != null) {
            for (JsonElement mail : outbox.getAsJsonArray()) {
                mails.add(mail.getAsJsonObject().get("kind").getAsString() + " " + mail.getAsJsonObject().get("to").getAsString());
            }
        }
        return mails;
    }

    @Test
    public void memberSignsInAndTheAppSwitchesToTheMember() {
        Activity login = open(R.string.title_login_activity, null);
        type(login, R.id.loginEmail, "ana@example.com");
        type(login, R.id.loginPassword, "secreto1");
        // This click signs in and stores the session before the assertions below read it.
        login.findViewById(R.id.loginButton).performClick();

        AccessToken session = app.getComponent().getSessionProvider().getSession();
        assertEquals("Ana García", session.getCustomer().getName());
        assertEquals(session.getToken(), PusherManager.Companion.getSubscribedToken());
        List<Integer> titles = new ArrayList<>();
        for (NavigationAction action : app.getComponent().getNavigationList().getActions(app)) titles.add(action.getTitle());
        assertTrue(titles.contains(R.string.title_profile_activity));
        Intent next = shadowOf(login).getNextStartedActivity();
        // After sign-in the login screen starts the app's launch activity again, so the routing
        // runs once more for the member.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), next.getComponent());
    }

    @Test
    public void memberWithNewTermsIsAskedForThemAfterSigningIn() {
        // Index 3 of the members array is the member this test signs in as. The finally block
        // resets accepted_terms to 1 so other tests see the original value.
        JsonObject pedro = TestServer.get().data().getAsJsonArray("members").get(3).getAsJsonObject();
        try {
            Activity login = open(R.string.title_login_activity, null);
            type(login, R.id.loginEmail, "pedro@example.com");
            type(login, R.id.loginPassword, "clave4");
            login.findViewById(R.id.loginButton).performClick();

            // The intent the login screen started is fed to a launcher, which routes this member
            // to the terms screen.
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            Intent terms = shadowOf(launcher).getNextStartedActivity();
            assertEquals(ConsentsAcceptanceActivity.class.getName(), terms.getComponent().getClassName());
            Robolectric.buildActivity(ConsentsAcceptanceActivity.class, terms).setup().get().findViewById(R.id.consentsAccept).performClick();
            // Accepting records the new terms on the server's member, moving accepted_terms from 1
            // to 2.
            assertEquals(2, pedro.get("accepted_terms").getAsInt());
        } finally {
            pedro.addProperty("accepted_terms", 1);
        }
    }

    @Test
    public void passwordResetShakesAnEmptyFieldAndMailsAKnownMember() {
        Activity login = open(R.string.title_login_activity, null);
        login.findViewById(R.id.forgotPasswordButton).performClick();
        // Idling the main looper lets the dialog finish opening before ShadowDialog is asked for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.emailField);
        // Pressing OK with the field empty starts an animation on it and leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(email.getAnimation());
        assertTrue(dialog.isShowing());

        email.setText("luis@example.com");
        // With an email typed, the reset request goes out. The server's outbox records a
        // password_reset mail, and a toast confirms it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(outbox().contains("password_reset luis@example.com"));
        assertEquals(app.getString(R.string.password_reset_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void magicLinkIsMailedToTheTypedEmail() {
        Activity login = open(R.string.title_login_activity, null);
        type(login, R.id.loginEmail, "marta@example.com");
        login.findViewById(R.id.magicLinkButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The magic link goes to the email typed on the login form itself.
        assertTrue(outbox().contains("magic_link marta@example.com"));
        assertEquals(app.getString(R.string.magic_link_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberCardShowsTheCardOrAsksToVerifyTheMail() {
        Activity card = open(R.string.title_member_card_activity, "luis-token");
        // This member's mail is unverified, so the verify prompt is shown. Its button sends a
        // verification mail and opens a dialog.
        assertEquals(View.VISIBLE, card.findViewById(R.id.verifyMailView).getVisibility());
        card.findViewById(R.id.verifyMailButton).performClick();
        assertTrue(outbox().contains("verification luis@example.com"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The session is set here, and open is then passed null, so the card renders from this
        // full customer rather than a customer with no details.
        app.getComponent().getSessionProvider().setSession(
                new AccessToken("ana-token", "r", new AccessToken.Customer("+34600111222", "Ana García", 100234, null, "1990-04-12")));
        card = open(R.string.title_member_card_activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, card.findViewById(R.id.contentView).getVisibility());
        assertEquals("Ana García", ((TextView) card.findViewById(R.id.memberName)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.memberId)).getText().toString().contains("100234"));
        // The birthday is stored year-first and shown day first, so 1990-04-12 becomes 12/04/1990.
        assertEquals("12/04/1990", ((TextView) card.findViewById(R.id.birthday)).getText().toString());
        assertEquals("+34600111222", ((TextView) card.findViewById(R.id.login)).getText().toString());
        assertNotNull(((ImageView) card.findViewById(R.id.memberCardQrCode)).getDrawable());
    }

    @Test
    public void profileAddsAndSavesALicencePlate() {
        JsonObject pedro = TestServer.get().data().getAsJsonArray("members").get(3).getAsJsonObject();
        try {
            Activity profile = open(R.string.title_profile_activity, "pedro-token");
            ViewGroup list = profile.findViewById(R.id.licensePlatesList);
            ((EditText) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).setText("4321XYZ");
            profile.findViewById(R.id.saveLicensePlatesButton).performClick();

            // Saved plates are stored on the server's member under attributes.license_plate as
            // objects with a value field. The finally block removes them so the member starts
            // again with none.
            assertEquals("4321XYZ", pedro.getAsJsonObject("attributes").getAsJsonArray("license_plate")
                    .get(0).getAsJsonObject().get("value").getAsString());
            assertEquals(app.getString(R.string.license_plates_registered), ShadowToast.getTextOfLatestToast());
            assertEquals("4321XYZ", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());

            // the save's message showed once: opened again, the profile shows none
            ShadowToast.reset();
            open(R.string.title_profile_activity, null);
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            pedro.remove("attributes");
        }
    }
}
