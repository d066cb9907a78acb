/*
 * Drives the offers screens end to end under Robolectric against TestServer, signed in with
 * luis-token unless a test clears the session. luis is the stored JSON object of the second member
 * in TestServer's data. So used and liked read what the server recorded, a test can change it
 * directly, and tearDown removes the likes and uses the tests add. Activities are started by hand
 * from the intents earlier screens recorded. The main looper is idled after each start, scan and
 * confirm, so queued work lands before assertions.
 */
package no.dravanor.loyaltyapp.components.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lib.app.shared.modules.common.core.navigation.NavigationAction;
import no.dravanor.loyaltyapp.app.App;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.offers.tools.WebActivateActivity;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivity;
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.parque_principado.R;
import stubs.server.TestServer;

/** What a member does with the offers: from the menu entry, the list and the carbon screen. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Gson returns the stored object rather than a copy, so changes made by requests or by the
     * test show up here.
     */
    private final JsonObject luis = TestServer.get().data().getAsJsonArray("members").get(1).getAsJsonObject();

    @Rule
    public final RxTrampoline rx = new RxTrampoline();

    @Before
    public void setUp() {
        app.getComponent().getSessionProvider().setSession(new AccessToken("luis-token", "r", null));
        // The camera is granted up front so the scanner can start; one test denies it to exercise
        // the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        luis.remove("offer_likes");
        luis.remove("offer_uses");
    }

    private int used(int id) {
        JsonObject uses = luis.getAsJsonObject("offer_uses");
        // Gives 0 when luis has no offer_uses object yet or no entry for id, and the stored count
        // otherwise.
        return uses == null || !uses.has(String.valueOf(id)) ? 0 : uses.get(String.valueOf(id)).getAsInt();
    }

    private boolean liked(int id) {
        // Searches the array's JSON text for the id's digits; a missing offer_likes member counts
        // as not liked.
        return luis.has("offer_likes") && luis.getAsJsonArray("offer_likes").toString().contains(String.valueOf(id));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup takes the activity through create, start and resume, and idling then runs what
        // those steps queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private OffersActivity openOffers() {
        for (NavigationAction action : app.getComponent().getNavigationList().getActions(app)) {
            // Going through the app's navigation list means the test also covers the menu entry's
            // title and intent.
            if (action.getTitle() == R.string.title_offers_activity) {
                return start(OffersActivity.class, action.createIntent(app));
            }
        }
        throw new AssertionError("no offers entry");
    }

    /** Clicks the list's item at position and starts the screen it asks for. */
    private static OfferDetailsActivity openItem(OffersActivity offers, int position) {
        RecyclerView list = offers.findViewById(R.id.rv_offers);
        // Without an explicit measure and layout, the list creates no view holders and
        // findViewHolderForAdapterPosition returns null. Tests click only positions 0 to 2 of this
        // 480 by 800 area.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records the started intent, so the next activity is built from it here.
        return start(OfferDetailsActivity.class, shadowOf(offers).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands a decoded text to the scanner view's callback, as the camera does. */
    private static void scan(View scanner, String text) throws Exception {
        // Reads BarcodeView's private callback field, which holds the callback of a decode in
        // progress and is null unless the screen has asked the view to decode.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // button1 is the positive button of the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser, and the shared text is in the Intent wrapped in the chooser's
        // EXTRA_INTENT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void offersListShowsTheMembersOffersAndFiltersByLike() {
        OffersActivity offers = openOffers();
        RecyclerView list = offers.findViewById(R.id.rv_offers);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, offers.findViewById(R.id.offers_loading).getVisibility());
        // TestServer holds three offers for this member.
        assertEquals(3, list.getAdapter().getItemCount());

        offers.findViewById(R.id.cb_liked_only).performClick();
        // Nothing is liked at the start of a test, so the filter leaves no results.
        assertEquals(View.VISIBLE, offers.findViewById(R.id.tv_offers_no_results).getVisibility());
        offers.findViewById(R.id.cb_liked_only).performClick();
        OfferDetailsActivity cafe = openItem(offers, 1);
        assertEquals("Café gratis", text(cafe, R.id.tv_header));

        // liked in its details, the offer shows in the filtered list on coming back
        cafe.findViewById(R.id.ib_like).performClick();
        // Pausing and resuming the list screen makes it reload, which picks up the like made in
        // the details screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(offers);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(offers);
        shadowOf(Looper.getMainLooper()).idle();
        offers.findViewById(R.id.cb_liked_only).performClick();
        // Only Café gratis is liked, so the filtered list has one item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void guestsSeeTheOffersAndALikeAsksThemToSignIn() {
        app.getComponent().getSessionProvider().clearSession();
        OffersActivity offers = openOffers();
        assertEquals(3, ((RecyclerView) offers.findViewById(R.id.rv_offers)).getAdapter().getItemCount());
        OfferDetailsActivity details = openItem(offers, 0);
        assertEquals("20 % en toda la tienda", text(details, R.id.tv_header));

        details.findViewById(R.id.ib_like).performClick();
        // A guest's like finishes the details screen and opens LoginActivity.
        assertTrue(details.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offerDetailsLikeShareActivateByScanAndOnTheWeb() throws Exception {
        OffersActivity offers = openOffers();
        OfferDetailsActivity details = openItem(offers, 0);
        assertEquals("20 % en toda la tienda", text(details, R.id.tv_header));
        assertEquals("Descuento en cualquier compra.", text(details, R.id.tv_body));

        details.findViewById(R.id.ib_like).performClick();
        assertTrue(liked(1));
        details.findViewById(R.id.ib_like).performClick();
        // Each tap toggles the like, as seen in luis's offer_likes on TestServer.
        assertFalse(liked(1));
        details.findViewById(R.id.ib_share).performClick();
        assertTrue(shared(details).endsWith("http://127.0.0.1:8089/ofertas/1"));

        ViewGroup progress = details.findViewById(R.id.progress_view);
        // Clicking the first child of progress_view starts activation, which shows
        // ScanningFragment.
        progress.getChildAt(0).performClick();
        View panel = details.getSupportFragmentManager().findFragmentByTag("ScanningFragment").getView();
        // the camera is asked for, and its grant starts the scan
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, the scan button requests the permission instead of scanning.
        panel.findViewById(R.id.scanQrButton).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the grant is delivered by hand. The
        // scan it starts sets the callback that scan() uses.
        details.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        scan(panel.findViewById(R.id.rewardsBarcodeScanner), "CAJA-1");
        confirm();
        // Confirming the scanned code records one use of offer 1 and shows the second child, the
        // running activation.
        assertEquals(1, used(1));
        assertEquals(View.VISIBLE, progress.getChildAt(1).getVisibility());
        // opened again, the offer still counts down its running activation
        progress = openItem(offers, 0).findViewById(R.id.progress_view);
        // A new details screen for the same offer shows the activation again, so the first screen
        // is not the only place it is kept.
        assertEquals(View.VISIBLE, progress.getChildAt(1).getVisibility());

        // an offer with no uses left cannot be started
        luis.getAsJsonObject("offer_uses").addProperty("2", 1);
        progress = openItem(offers, 1).findViewById(R.id.progress_view);
        // A use written straight into the data leaves offer 2 with none left, and its start
        // control is disabled.
        assertFalse(progress.getChildAt(0).isEnabled());

        details = openItem(offers, 2);
        ((ViewGroup) details.findViewById(R.id.progress_view)).getChildAt(0).performClick();
        confirm();
        Intent web = shadowOf(details).getNextStartedActivity();
        // The third offer is activated on the web: after confirming, the details screen opens
        // WebActivateActivity.
        assertEquals(WebActivateActivity.class.getName(), web.getComponent().getClassName());
        assertNotNull(start(WebActivateActivity.class, web));
    }

    @Test
    public void carbonOfferLikeShareAndUseWithTheScannedCode() throws Exception {
        // a push message opens the carbon screen by its address
        Activity push = start(PushHandlingActivity.class, new Intent(app, PushHandlingActivity.class)
                .putExtra("uri", "loyaltyapp://carbon"));
        AppCompatActivity carbon = start(CarbonActivity.class, shadowOf(push).getNextStartedActivity());
        assertEquals("Parking gratis 2 horas", text(carbon, R.id.tv_header));
        assertEquals(View.VISIBLE, carbon.findViewById(R.id.carbon_content).getVisibility());

        carbon.findViewById(R.id.ib_like).performClick();
        assertTrue(liked(3));
        carbon.findViewById(R.id.ib_like).performClick();
        assertFalse(liked(3));
        carbon.findViewById(R.id.ib_share).performClick();
        // Like and share behave as on the details screen, here for offer 3.
        assertTrue(shared(carbon).endsWith("http://127.0.0.1:8089/ofertas/3"));

        int usedBefore = used(3);
        // a cancelled scanner is gone, and the next one is the only one
        carbon.findViewById(R.id.button_carbon_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling removes the first scanner, so the scanning_container lookup below finds the
        // second one.
        carbon.findViewById(R.id.button_cancel).performClick();
        carbon.findViewById(R.id.button_carbon_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View scanner = carbon.getSupportFragmentManager().findFragmentById(R.id.scanning_container).getView();
        scan(scanner.findViewById(R.id.rewardsBarcodeScanner), "RECOMPENSA-3");
        // Scanning counts one more use on TestServer and shows BarcodeDialogFragment.
        assertEquals(usedBefore + 1, used(3));
        assertNotNull(carbon.getSupportFragmentManager().findFragmentByTag("BarcodeDialogFragment"));
        confirm();
        // Confirming the dialog pops every fragment, leaving the back stack empty.
        assertEquals(0, carbon.getSupportFragmentManager().getBackStackEntryCount());
    }
}
