/*
 * Tests that PushHandlingActivity, given a push's uri extra, starts one activity and finishes
 * itself: an app-scheme address opens the matching screen inside the app, and a web address goes
 * to the system without naming a package.
 */
package no.dravanor.loyaltyapp.components.pusher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;

@RunWith(RobolectricTestRunner.class)
public class PushHandlingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creating the activity is enough to route the push. getNextStartedActivity returns null when
     * nothing was started, so a missed route fails with a NullPointerException in the caller.
     */
    private Intent open(String uri) {
        Intent push = new Intent(context, PushHandlingActivity.class).putExtra("uri", uri);
        Activity activity = Robolectric.buildActivity(PushHandlingActivity.class, push).create().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appAddressOpensItsScreenAndAWebAddressOpensOutside() {
        Intent screen = open("loyaltyapp://offers");
        // The intent is resolved through the package manager rather than compared by component, so
        // the check passes whether it names OffersActivity or reaches it through an intent filter.
        assertEquals(OffersActivity.class.getName(), screen.resolveActivity(context.getPackageManager()).getClassName());
        Intent page = open("https://portal.example/ofertas");
        assertEquals("https://portal.example/ofertas", page.getDataString());
        // No package is set, so any installed app that handles the address may open it.
        assertNull(page.getPackage());
    }
}
