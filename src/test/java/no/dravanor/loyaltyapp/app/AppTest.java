/*
 * Robolectric tests that boot the real App and follow two end-to-end paths. The first checks that
 * the drawer entries switch between guest and member as the session changes, and that sign-out
 * restores them and opens sign-in. The second checks that the launcher routes to the home web
 * screen, which loads the portal page and sends its usage events to DmpTracker. The titles helper
 * reads the drawer titles from the component's NavigationList.
 */
package no.dravanor.loyaltyapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import lib.app.shared.modules.common.core.navigation.NavigationAction;
import no.dravanor.loyaltyapp.components.dmp.tracker.DmpTracker;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.ConsentStatus;
import no.dravanor.loyaltyapp.components.vcs.VcsStatus;
import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private List<Integer> titles(Context context) {
        List<Integer> titles = new ArrayList<>();
        for (NavigationAction action : app.getComponent().getNavigationList().getActions(context)) {
            // Only actions flagged for the drawer are collected, so a title that exists only
            // outside the drawer fails the contains checks.
            if (action.isInDrawer()) titles.add(action.getTitle());
        }
        return titles;
    }

    @Test
    public void navigationFollowsTheSessionAndSignOutOpensSignIn() {
        assertTrue(titles(app).contains(R.string.title_login_activity));
        assertTrue(!titles(app).contains(R.string.title_profile_activity));

        SessionProvider sessions = app.getComponent().getSessionProvider();
        // The session is set directly and the post-authentication operation is then invoked by
        // hand, so the next check sees the drawer a completed sign-in leaves.
        sessions.setSession(new AccessToken("ana-token", "r", null));
        app.getComponent().getPostAuthenticationOperation().onSessionChanged(sessions.getSession());
        assertTrue(titles(app).contains(R.string.title_profile_activity));
        assertTrue(!titles(app).contains(R.string.title_login_activity));

        // Sign-out is driven through the web config's post-logout operation. The asserts below
        // require it to clear the session, bring back the sign-in entry and start LoginActivity.
        app.getWebConfig().getPostLogoutOperation().execute();
        assertNull(sessions.getSession());
        assertTrue(titles(app).contains(R.string.title_login_activity));
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherOpensHomeWithItsPortalPageAndTheUsageReachesTheTracker() {
        TestServer.get();
        // Writes the same preferences file and key as WelcomeActivity's private constants, so the
        // launcher skips the welcome. Renaming them there breaks this test without a compile
        // error.
        app.getSharedPreferences("pref_welcome", Context.MODE_PRIVATE).edit().putBoolean("pref_welcome.accepted", true).commit();
        app.getComponent().getSessionProvider().setSession(new AccessToken("ana-token", "r", null));
        // The version and consent statuses are initialized after the session is set, so their
        // checks run for this signed-in member.
        VcsStatus.initialize(app);
        ConsentStatus.initialize(app);
        // DmpTracker's delivered list outlives a single test, so only the entries added after this
        // point are compared.
        int before = DmpTracker.getDelivered().size();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        ActivityController<HomeWebActivity> controller = Robolectric.buildActivity(HomeWebActivity.class, next).setup();
        View page = controller.get().getFragmentManager().findFragmentById(R.id.webViewFragment).getView();
        WebView webView = (WebView) ((ViewGroup) page).getChildAt(0);
        assertEquals("https://portal.example/mall", Shadows.shadowOf(webView).getLastLoadedUrl());
        // Both activities are taken through pause, stop and destroy before the tracker is read, so
        // any event sent during teardown is part of the comparison.
        launcher.pause().stop().destroy();
        controller.pause().stop().destroy();
        // Each delivered entry is the package name, a space, then the event name. Three events are
        // expected, in order: app open, the home screen, then the customer website.
        String source = app.getPackageName() + " ";
        List<String> delivered = DmpTracker.getDelivered();
        assertEquals(Arrays.asList(source + "app:open", source + "screen:hpa", source + "customer_website:open"),
                delivered.subList(before, delivered.size()));
    }
}
