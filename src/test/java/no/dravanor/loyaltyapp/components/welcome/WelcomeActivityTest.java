/*
 * Checks that WelcomeActivity keeps shouldExecuteWelcome true until the accept button is tapped.
 * Leaving with back gives RESULT_CANCELED and changes nothing, while accepting gives RESULT_OK and
 * records the choice, so the static check turns false.
 */
package no.dravanor.loyaltyapp.components.welcome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.dravanor.loyaltyapp.parque_principado.R;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeShowsUntilAccepted() {
        // Robolectric gives each test a fresh application, so the welcome has not been accepted
        // yet.
        assertTrue(WelcomeActivity.shouldExecuteWelcome(context));
        Activity left = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        left.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertTrue(WelcomeActivity.shouldExecuteWelcome(context));

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcomeAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        // The acceptance is read back through the context, so it outlives the activity that stored
        // it.
        assertFalse(WelcomeActivity.shouldExecuteWelcome(context));
    }
}
