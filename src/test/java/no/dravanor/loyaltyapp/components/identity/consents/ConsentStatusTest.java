/*
 * Checks that ConsentStatus asks for consent only from members whose accepted terms are out of
 * date, and that accepting in ConsentsAcceptanceActivity clears the requirement both in the app
 * and on TestServer. Rx runs on the calling thread, so initialize has its answer by the time it
 * returns.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.dravanor.loyaltyapp.components.identity.ConsentStatus;
import no.dravanor.loyaltyapp.components.identity.IdentityTestSupport;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ConsentStatusTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        IdentityTestSupport.runRxImmediately();
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
        // Writes accepted_terms back to 1 on the fourth member of TestServer's shared data, which
        // an acceptance changes, so every test starts from the same server state.
        TestServer.get().data().getAsJsonArray("members").get(3).getAsJsonObject().addProperty("accepted_terms", 1);
    }

    private boolean required(String token) {
        // The session must be set before initialize, which reads it. A null token sets no session,
        // so when it is the first call in a test it checks a guest.
        if (token != null) new SessionProvider(app).setSession(new AccessToken(token, "r", new AccessToken.Customer(null)));
        ConsentStatus.initialize(app);
        return ConsentStatus.isConsentRequired();
    }

    @Test
    public void guestsAndMembersWithTheCurrentTermsAreNotAsked() {
        assertFalse(required(null));
        assertFalse(required("ana-token"));
    }

    @Test
    public void memberAcceptsNewTerms() {
        assertTrue(required("pedro-token"));
        Activity consents = Robolectric.buildActivity(ConsentsAcceptanceActivity.class).setup().get();
        assertTrue(((TextView) consents.findViewById(R.id.consentsText)).getText().toString().startsWith("Condiciones del club"));
        consents.findViewById(R.id.consentsAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(consents).getResultCode());
        // This is false right after the click, before any new initialize, and false again after
        // initialize re-reads the server. So the acceptance was both kept in the app and stored.
        assertFalse(ConsentStatus.isConsentRequired());
        assertFalse(required("pedro-token"));
    }
}
