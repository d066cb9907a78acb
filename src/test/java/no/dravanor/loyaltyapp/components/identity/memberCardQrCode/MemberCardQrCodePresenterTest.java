/*
 * Exercises MemberCardQrCodePresenter against TestServer. Each test builds one or more presenters
 * over a shared SessionProvider, calls onResume or sendVerificationEmail, and compares, in order,
 * the strings RecordingView appended to shown. Analytics is replaced by a counter of member card
 * openings. The rememberMe flag picks where the card comes from: false reads the member from the
 * session's AccessToken, true asks the IdentityManager, which is why some cases pass one that
 * cannot connect.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.shared.modules.analytics.api.Analytics;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityTestSupport;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.auth.Customer;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

@RunWith(RobolectricTestRunner.class)
public class MemberCardQrCodePresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    /**
     * Counted by the Analytics stub, one for each trackMemberCardOpened call.
     */
    private int cardsOpened;
    private SessionProvider sessionProvider;
    private IdentityManager api;

    @Before
    public void setUp() {
        IdentityTestSupport.runRxImmediately();
        sessionProvider = new SessionProvider(context);
        api = IdentityTestSupport.identityManager(context);
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
    }

    private MemberCardQrCodePresenter presenter(IdentityManager identityManager, boolean rememberMe) {
        Analytics analytics = new Analytics() {
            @Override public void trackScreen(String screenName) { }
            @Override public void trackMemberCardOpened() { cardsOpened++; }
            @Override public void flush() { }
        };
        // Each presenter gets a new Authenticator over the same sessionProvider, so it sees the
        // session that the test or signIn set.
        MemberCardQrCodePresenter presenter = new MemberCardQrCodePresenter(new Authenticator(sessionProvider),
                analytics, identityManager, new DefaultMemberIdParser(), rememberMe);
        presenter.attachView(new RecordingView());
        return presenter;
    }

    private void signIn(String email, String password) {
        // Blocks for the first token signIn emits and stores it, so later presenters act for that
        // member. A refused sign-in makes first() throw and fails the test.
        sessionProvider.setSession(api.signIn(email, password).toBlocking().first());
    }

    @Test
    public void guestSeesTheGuestView() {
        presenter(api, false).onResume();

        assertEquals(List.of("guest"), shown);
        // The card opening is counted even for a guest.
        assertEquals(1, cardsOpened);
    }

    @Test
    public void withoutRememberMeTheCardComesFromTheSession() {
        sessionProvider.setSession(new AccessToken("t", "r",
                new AccessToken.Customer(null, "Eva Ruiz", 42, "eva@example.com", "2000-01-31")));
        presenter(api, false).onResume();
        sessionProvider.setSession(new AccessToken("t", "r",
                new AccessToken.Customer("+34600999888", "Pau Gil", 43, null, null)));
        presenter(api, false).onResume();

        // For each member the order is content, details, QR, birthday, then one contact. The first
        // customer, with an email and no phone number, gets showEmail; the second, with only a
        // phone number, gets showMsisdn. The birthday text 2000-01-31 becomes a Date and is
        // formatted back by RecordingView, while the second customer has none, giving birthday
        // null. The QR text is the member id, 42 or 43.
        assertEquals(List.of("content", "details Eva Ruiz 42", "qr 42", "birthday 2000-01-31", "email eva@example.com",
                "content", "details Pau Gil 43", "qr 43", "birthday null", "msisdn +34600999888"), shown);
    }

    @Test
    public void rememberMeShowsTheErrorPanelForAnExpiredSessionOrAFailedRequest() {
        sessionProvider.setSession(new AccessToken("expired-token", "r", new AccessToken.Customer("+34600111222")));
        presenter(api, true).onResume();
        presenter(IdentityTestSupport.unreachable(context), true).onResume();

        // Each case shows one qrCodeError and nothing else: first an expired token the server
        // refuses, then a request that cannot connect.
        assertEquals(List.of("qrCodeError", "qrCodeError"), shown);
    }

    @Test
    public void verificationMailIsConfirmedOnlyWhenTheServerAnswersOk() {
        signIn("luis@example.com", "clave2");
        presenter(api, true).sendVerificationEmail();
        signIn("ana@example.com", "secreto1");
        presenter(api, true).sendVerificationEmail();
        presenter(IdentityTestSupport.unreachable(context), true).sendVerificationEmail();

        // Each call records three entries: the button disabled, the outcome, then the button
        // enabled again. The first signed-in member's request ends in the dialog. The second
        // member's request, and the third call made with that same session against an unreachable
        // API, both end in errorMessage.
        assertEquals(List.of("verifyEnabled false", "verificationDialog", "verifyEnabled true",
                "verifyEnabled false", "errorMessage", "verifyEnabled true",
                "verifyEnabled false", "errorMessage", "verifyEnabled true"), shown);
    }

    /**
     * Turns each view call into one string in shown, so a test can compare the whole sequence.
     * showBirthday formats with a fixed pattern and Locale.US, so the text does not depend on the
     * default locale.
     */
    private final class RecordingView implements MemberCardQrCodeView {
        @Override public void showContent() { shown.add("content"); }
        @Override public void showBirthday(Date birthday) {
            shown.add("birthday " + (birthday == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday)));
        }
        @Override public void showEmail(String email) { shown.add("email " + email); }
        @Override public void showVerifyMail() { shown.add("verifyMail"); }
        @Override public void showMemberDetails(String name, int memberId) { shown.add("details " + name + " " + memberId); }
        @Override public void openGuestAuthentication() { shown.add("guestAuthentication"); }
        @Override public void showQrCodeError() { shown.add("qrCodeError"); }
        @Override public void showGuestView() { shown.add("guest"); }
        @Override public void showVerificationDialog() { shown.add("verificationDialog"); }
        @Override public void showMsisdn(Customer msisdn) { shown.add("msisdn " + msisdn.getValue()); }
        @Override public void showQrCode(String memberId) { shown.add("qr " + memberId); }
        @Override public void showErrorMessage() { shown.add("errorMessage"); }
        @Override public void setVerifyButtonEnabled(boolean enabled) { shown.add("verifyEnabled " + enabled); }
    }
}
