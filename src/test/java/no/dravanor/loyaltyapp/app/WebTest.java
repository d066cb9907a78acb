/*
 * Robolectric tests that drive the web screens, the navigation drawer and the games as a user
 * would, through the real App. Tests sign in by setting the session and running the
 * post-authentication operation, and they build activities all the way to resumed. Results are
 * judged by the intent each screen starts and by the URL its fragment's WebView last loaded. Work
 * that finishes off the main thread is awaited by polling the main looper until a condition holds.
 */
package no.dravanor.loyaltyapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;

import no.dravanor.loyaltyapp.components.identity.IdentityTestSupport;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.web.AuthPreferences;
import no.dravanor.loyaltyapp.components.web.WebSessionHolder;
import no.dravanor.loyaltyapp.components.web.game.view.GameActivity;
import no.dravanor.loyaltyapp.components.web.game.view.GameChooseActivity;
import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

/** The web pages, the navigation menu and the games, started as a user starts them. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private void signIn(String token) {
        signIn(new AccessToken(token, "r", null));
    }

    private void signIn(AccessToken session) {
        app.getComponent().getSessionProvider().setSession(session);
        // Running the post-authentication operation on the stored session makes the drawer switch
        // to the member's entries, as after a real sign-in.
        app.getComponent().getPostAuthenticationOperation().onSessionChanged(app.getComponent().getSessionProvider().getSession());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Links to outside the app are started as intents with no component, so their data URI is
        // returned instead. A tel link, for example, yields its tel: string. With no started
        // intent at all this throws a NullPointerException.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static WebView webView(Activity activity) {
        // Assumes the fragment's root view is a ViewGroup whose first child is the WebView. A
        // layout change there breaks every web assertion in this class.
        return (WebView) ((ViewGroup) activity.getFragmentManager().findFragmentById(R.id.webViewFragment).getView()).getChildAt(0);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about five seconds in all, then returns
        // without failing. The caller's own assertion is what reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs the callbacks that background work has posted to the
            // main thread, so the condition can become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void servicesPageLoadsWithItsSettingsRoutesItsLinksAndGoesBack() {
        HomeWebActivity home = open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class));
        ((ListView) home.findViewById(R.id.navigation_entries)).performItemClick(null, 3, 3);
        ServicesWebActivity services = open(ServicesWebActivity.class, shadowOf(home).getNextStartedActivity());
        WebView web = webView(services);
        assertEquals("https://portal.example/mall/services/", shadowOf(web).getLastLoadedUrl());
        assertTrue(((RoboWebSettings) web.getSettings()).getGeolocationEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "app://screen/OffersActivity"));
        assertEquals(OffersActivity.class.getName(), next(services));
        assertTrue(client.shouldOverrideUrlLoading(web, "app://login"));
        assertEquals(LoginActivity.class.getName(), next(services));
        // a member's screen is not open to a guest, and its link stays in the app
        assertFalse(client.shouldOverrideUrlLoading(web, "app://screen/ProfileActivity"));
        assertNull(shadowOf(services).getNextStartedActivity());
        // tel: and external https links are started as component-less intents carrying the link as
        // data. Returning true keeps the WebView from loading them.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:985000000"));
        assertEquals("tel:985000000", next(services));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://maps.example/parque"));
        assertEquals("https://maps.example/parque", next(services));

        // the page's own links load in the web view, and back walks its history before closing
        String parking = "https://portal.example/mall/services/parking";
        // History entries are pushed by hand so that the shadow WebView has a back stack for
        // onBackPressed to walk.
        shadowOf(web).pushEntryToHistory(web.getOriginalUrl());
        // Returning false is what lets this same-site link load inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, parking));
        web.loadUrl(parking);
        shadowOf(web).pushEntryToHistory(parking);
        // With two entries pushed, the first back returns to the services URL and keeps the
        // activity open. The second finds nothing behind it and finishes.
        services.onBackPressed();
        assertEquals("https://portal.example/mall/services/", web.getOriginalUrl());
        assertFalse(services.isFinishing());
        services.onBackPressed();
        assertTrue(services.isFinishing());
    }

    private List<String> drawerTargets(Activity screen) {
        // Clicks every adapter position in turn and records each target. getView supplies a real
        // row view, so click handlers that read the clicked view still work.
        ListView entries = screen.findViewById(R.id.navigation_entries);
        List<String> targets = new ArrayList<>();
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            entries.performItemClick(entries.getAdapter().getView(i, null, entries), i, i);
            targets.add(next(screen));
        }
        return targets;
    }

    @Test
    public void drawerAndToolbarOpenTheEntriesOfTheSession() {
        HomeWebActivity home = open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class));
        // The home-as-up flag shows the toolbar button that later opens the drawer.
        assertTrue((home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        List<String> screens = Arrays.asList(HomeWebActivity.class.getName(), MemberCardQrCodeActivity.class.getName(),
                OffersActivity.class.getName(), ServicesWebActivity.class.getName(), EventsWebActivity.class.getName(),
                MoreInfoWebActivity.class.getName());
        // Guests get the shared screens with sign-in added last. Members get the same screens with
        // the profile added last.
        List<String> guest = new ArrayList<>(screens);
        guest.add(LoginActivity.class.getName());
        assertEquals(guest, drawerTargets(home));

        signIn("ana-token");
        // Home is opened again after sign-in so that its drawer is built from the member's
        // entries.
        home = open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class));
        List<String> member = new ArrayList<>(screens);
        member.add(ProfileActivity.class.getName());
        assertEquals(member, drawerTargets(home));
        // the home button opens the drawer (Robolectric does not draw, so its slide is driven here)
        shadowOf(home).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = home.findViewById(R.id.navigation_drawer);
        // Fifty steps of 16 ms, about 800 ms in all, with computeScroll on each step to advance
        // the drawer's settle animation until it is open.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ArrayList<View> profile = new ArrayList<>();
        // Finds the profile entry by its visible text or content description and clicks the first
        // match.
        home.getWindow().getDecorView().findViewsWithText(profile, home.getString(R.string.title_profile_activity),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        profile.get(0).performClick();
        assertEquals(ProfileActivity.class.getName(), next(home));
    }

    private Activity games(AccessToken session) throws InterruptedException {
        if (session != null) signIn(session);
        // The games chooser is opened through a deep-link view intent limited to this package, the
        // way a push link would open it.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("loyaltyapp://games")).setPackage(app.getPackageName());
        Activity chooser = Robolectric.buildActivity(GameChooseActivity.class, push).setup().get();
        // The progress view stops being visible once the game list request has finished, whether
        // it succeeded or failed.
        idleUntil(() -> chooser.findViewById(R.id.gameProgress).getVisibility() != View.VISIBLE);
        return chooser;
    }

    private boolean gamesFlag() {
        // Reads the games flag straight from AuthPreferences' file and key. An absent value reads
        // as false.
        return app.getSharedPreferences(AuthPreferences.getPrefsAuth(), Context.MODE_PRIVATE)
                .getBoolean(AuthPreferences.getGameKey(), false);
    }

    private boolean refreshGamesFlag(String token) throws InterruptedException {
        signIn(token);
        // The flag is set true first, so a false result proves the refresh cleared it.
        AuthPreferences.Companion.setGameFlag(app, true);
        WebSessionHolder.Companion.initialize();
        // A null subscription is taken as the sign that initialize's background fetch has
        // finished.
        idleUntil(() -> WebSessionHolder.getSubscription() == null);
        return gamesFlag();
    }

    @Test
    public void gamesOpenForGuestsAndMembersAndAnExpiredSessionSignsOut() throws InterruptedException {
        TestServer.get();
        // coming to the foreground sets the games flag for a list of games (Robolectric does not
        // start the manifest's providers; this one drives ProcessLifecycleOwner)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        open(HomeWebActivity.class, new Intent(app, HomeWebActivity.class));
        idleUntil(this::gamesFlag);
        assertTrue(gamesFlag());

        Activity guest = games(null);
        // For a guest, the chooser starts a single game straight away, with its URL in the
        // GAME_URL extra, and finishes without showing a list.
        Intent game = shadowOf(guest).getNextStartedActivity();
        assertEquals("https://portal.example/juegos/rasca", game.getStringExtra("GAME_URL"));
        assertTrue(guest.isFinishing());

        // A real sign-in through the identity manager against the test server produces the session
        // token that the game URL and header are compared with. toBlocking waits for that sign-in
        // to complete.
        AccessToken ana = IdentityTestSupport.identityManager(app).signIn("ana@example.com", "secreto1").toBlocking().first();
        Activity member = games(ana);
        RecyclerView list = member.findViewById(R.id.gameList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring and laying out at 480 by 2000 makes the RecyclerView bind its rows, so child 1
        // exists. Its button opens the second game.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(1).findViewById(R.id.item_game_button).performClick();
        game = shadowOf(member).getNextStartedActivity();
        Activity play = open(GameActivity.class, game);
        idleUntil(() -> shadowOf(webView(play)).getLastLoadedUrl() != null);
        // The game page receives the session token twice: as a query parameter on its URL and as a
        // Bearer Authorization header.
        assertEquals("https://portal.example/juegos/memoria?token=" + ana.getToken(), shadowOf(webView(play)).getLastLoadedUrl());
        assertEquals("Bearer " + app.getComponent().getSessionProvider().getSession().getToken(),
                shadowOf(webView(play)).getLastAdditionalHttpHeaders().get("Authorization"));

        // For this member the chooser ends with the error view shown instead of a list.
        assertEquals(View.VISIBLE, games(new AccessToken("luis-token", "r", null)).findViewById(R.id.gameError).getVisibility());

        Activity expired = games(new AccessToken("expired-token", "r", null));
        // An expired token makes the games request end the session and open LoginActivity.
        assertNull(app.getComponent().getSessionProvider().getSession());
        assertEquals(LoginActivity.class.getName(), next(expired));

        // an empty list or a failed fetch clears the flag
        assertFalse(refreshGamesFlag("luis-token"));
        assertFalse(refreshGamesFlag("expired-token"));
    }
}
