/*
 * Robolectric tests of LauncherActivity's routing: a forced update, pending terms, the first-run
 * welcome, sign-in, home, and a push deep link. Each case edits the test server's data or the
 * session, then launches through a helper that reinitializes the version and consent statuses. It
 * then checks the first activity the launcher started.
 */
package no.dravanor.loyaltyapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import no.dravanor.loyaltyapp.components.identity.ConsentStatus;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;
import no.dravanor.loyaltyapp.components.vcs.VcsActivity;
import no.dravanor.loyaltyapp.components.vcs.VcsStatus;
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity;
import stubs.server.TestServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A live reference into the test server's data. Changing minimum here changes what the next
     * version check sees, and restoreVersions sets it back to 1 after every test.
     */
    private final JsonObject versions = TestServer.get().data().getAsJsonObject("app_versions").getAsJsonObject("android");

    @After
    public void restoreVersions() {
        versions.addProperty("minimum", 1);
    }

    /** The app's start-up checks against the stand-in as it is now, then the launcher. */
    private LauncherActivity launch(String token, Intent intent) {
        // A null token sets no session, so the launcher runs for a signed-out user.
        if (token != null) app.getComponent().getSessionProvider().setSession(new AccessToken(token, "r", null));
        // The statuses are re-read on every launch, so a data change made just before it takes
        // effect.
        VcsStatus.initialize(app);
        ConsentStatus.initialize(app);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private void welcomed() {
        app.getSharedPreferences("pref_welcome", Context.MODE_PRIVATE).edit().putBoolean("pref_welcome.accepted", true).commit();
    }

    private static String next(Activity launcher) {
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunAsksForTheUpdateThenTheTermsThenTheWelcome() {
        versions.addProperty("minimum", 2);
        // Raising the required minimum sends the launcher to VcsActivity before terms or the
        // welcome are considered. Restoring it on the next line lets later checks pass.
        assertEquals(VcsActivity.class.getName(), next(launch(null, null)));
        versions.addProperty("minimum", 1);
        // This member has terms to accept, so consents come before the welcome. The next token has
        // none and reaches the welcome, which nothing in this test has accepted.
        assertEquals(ConsentsAcceptanceActivity.class.getName(), next(launch("pedro-token", null)));
        assertEquals(WelcomeActivity.class.getName(), next(launch("ana-token", null)));
    }

    @Test
    public void acceptedWelcomeLeadsToSignInAndACancelledOneClosesTheApp() {
        LauncherActivity launcher = launch(null, null);
        ShadowActivity shadow = shadowOf(launcher);
        // The welcome is started for a result. Feeding RESULT_OK back continues to LoginActivity,
        // while RESULT_CANCELED makes the launcher finish.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), next(launcher));

        launcher = launch(null, null);
        shadow = shadowOf(launcher);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void memberGoesHomeSignedInAndAPushOpensItsScreen() {
        // An accepted welcome plus a session routes straight home and subscribes the push manager
        // with that session's token.
        welcomed();
        LauncherActivity launcher = launch("ana-token", null);
        assertEquals(HomeWebActivity.class.getName(), next(launcher));
        assertEquals("ana-token", PusherManager.Companion.getSubscribedToken());

        // the launcher finishes in onCreate, so, as on a device, it goes no further
        Intent push = new Intent(app, LauncherActivity.class).putExtra("uri", "loyaltyapp://offers");
        // A uri extra in the launch intent makes the launcher hand off to PushHandlingActivity
        // instead of going home.
        launcher = Robolectric.buildActivity(LauncherActivity.class, push).create().get();
        assertEquals(PushHandlingActivity.class.getName(), next(launcher));
        assertTrue(launcher.isFinishing());
    }
}
