/*
 * Tests the version check, where VcsStatus reads the app_versions.android minimum and latest
 * values from the server. A minimum above the app's version makes the update required, while a
 * higher latest only offers it. Each test edits the server's shared JSON before initialize, then
 * presses VcsActivity's buttons and checks the result it sets.
 */
package no.dravanor.loyaltyapp.components.vcs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VcsStatusTest {
    /**
     * A live object inside the server's data, which lasts for the whole JVM; edits here change
     * what later requests receive.
     */
    private final JsonObject android = TestServer.get().data().getAsJsonObject("app_versions").getAsJsonObject("android");

    @After
    public void restore() {
        // Set back to 1 and 1 after every test, because the server is shared and other tests must
        // see no pending update.
        android.addProperty("minimum", 1);
        android.addProperty("latest", 1);
    }

    /**
     * The values must be set before initialize, which fetches them; the flag is then read from
     * VcsStatus's static state.
     */
    private boolean check(int minimum, int latest) {
        android.addProperty("minimum", minimum);
        android.addProperty("latest", latest);
        VcsStatus.initialize(RuntimeEnvironment.getApplication());
        return VcsStatus.shouldExecuteVcs();
    }

    @Test
    public void currentVersionNeedsNoCheck() {
        assertFalse(check(1, 1));
    }

    @Test
    public void requiredUpdateOpensTheStoreAndClosesTheApp() {
        // A minimum of 2 forces the update: the later button is hidden, the update button opens
        // the store page for the app's package, and the activity ends with RESULT_CANCELED.
        assertTrue(check(2, 2));
        Activity vcs = Robolectric.buildActivity(VcsActivity.class).setup().get();
        assertEquals(View.GONE, vcs.findViewById(R.id.vcsLater).getVisibility());
        vcs.findViewById(R.id.vcsUpdate).performClick();
        Intent store = shadowOf(vcs).getNextStartedActivity();
        assertEquals("market://details?id=no.dravanor.loyaltyapp.parque_principado", store.getDataString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vcs).getResultCode());
    }

    @Test
    public void availableUpdateCanBePutOff() {
        // With only latest above 1, the later button returns RESULT_OK and clears the flag until
        // the next initialize.
        assertTrue(check(1, 2));
        Activity vcs = Robolectric.buildActivity(VcsActivity.class).setup().get();
        vcs.findViewById(R.id.vcsLater).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(vcs).getResultCode());
        assertFalse(VcsStatus.shouldExecuteVcs());
    }
}
