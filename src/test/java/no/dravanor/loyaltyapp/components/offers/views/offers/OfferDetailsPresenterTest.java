package no.dravanor.loyaltyapp.components.offers.views.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.offers.scan.ScanCallback;
import lib.app.shared.modules.analytics.api.Analytics;
import loyalty.platform.app.modules.offers.di.OffersModule;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.tools.AnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.ScanMode;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsView;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.ViewState;
import okhttp3.OkHttpClient;
import shared.loyalty.core.common.config.OffersSettings;
import no.dravanor.loyaltyapp.components.offers.RxTrampoline;
import stubs.server.TestServer;

/** The offer details' and the carbon offer's presenters against the stand-in member API. */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailsPresenterTest {
    /**
     * Every view method and scan callback called, in order; tests check it with contains, so a
     * name called twice counts once.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments of the latest call to each view method, so tests read the final value shown; a
     * method with no parameters stores null here, because the proxy receives null args for such
     * methods.
     */
    private final Map<String, Object[]> last = new HashMap<>();
    private final List<String> tracked = new ArrayList<>();
    /**
     * Encoded URL paths seen by the interceptor in presenter(); requests made through
     * offerDetails() bypass it and are not recorded.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Arguments passed to showState, in order, so the whole state sequence can be compared.
     */
    private final List<Object> states = new ArrayList<>();
    private int logouts;
    /**
     * Set by presenter(), so a test can read offers through the same repository and cache that the
     * presenter uses.
     */
    private OffersRepository repository;

    /**
     * The handler returns null for every method, which only works while OfferDetailsView methods
     * return void or an object type; a primitive return type would make the proxy throw
     * NullPointerException.
     */
    private final OfferDetailsView view = (OfferDetailsView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{OfferDetailsView.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("showState")) states.add(args[0]);
                last.put(method.getName(), args);
                return null;
            });

    private final Analytics analytics = new Analytics() {
        public void trackScreen(String screen) { tracked.add(screen); }
        public void trackMemberCardOpened() { }
        public void flush() { }
    };

    private final ScanCallback scanPanel = new ScanCallback() {
        public void showScanSuccess() { calls.add("showScanSuccess"); }
        public void hideSlide() { calls.add("hideSlide"); }
    };

    /**
     * Shared with OffersViewModelTest. The session provider starts out holding the given token,
     * and the base URL must match the port TestServer listens on. logout::run adapts the Runnable
     * to the settings' logout type, and the last two settings are null.
     */
    public static OffersSettings settings(String token, Analytics analytics, Runnable logout) {
        SessionProvider sessions = new SessionProvider(RuntimeEnvironment.getApplication());
        sessions.setSession(new AccessToken(token, null, null));
        return new OffersSettings("http://127.0.0.1:8089/", "parque-principado-android", "parque-principado",
                ScanMode.QR_CODE, sessions, logout::run, analytics, null, null);
    }

    /** The offer details' presenter, with offer 1 loaded. */
    private no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter offerDetails(
            String token) {
        // The logout callback only counts calls, so tests can assert how often a refused session
        // signed out.
        OffersSettings settings = settings(token, analytics, () -> logouts++);
        no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter presenter = OffersModule
                .INSTANCE.provideOfferDetailsPresenter(settings, new OffersRepository(settings, new OkHttpClient()));
        // attachView must come first so the results of loadOffer(1) reach the proxy; under the
        // trampoline they have arrived by the time loadOffer returns.
        presenter.attachView(view);
        presenter.loadOffer(1);
        return presenter;
    }

    private OfferDetailsPresenter presenter(String token, boolean carbonDown) {
        OffersSettings settings = settings(token, analytics, () -> logouts++);
        // Records each path before the call goes out; with carbonDown set, any path ending in
        // /carbon fails with an IOException and never reaches the server, which gives a network
        // error on that one endpoint only.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            requests.add(path);
            if (carbonDown && path.endsWith("/carbon")) throw new IOException("sin conexión");
            return chain.proceed(chain.request());
        }).build();
        repository = new OffersRepository(settings, client);
        // The interactors and the presenter share one repository, so the cache the test inspects
        // is the presenter's own.
        OfferDetailsPresenter presenter = new OfferDetailsPresenter(new LikeOfferInteractor(repository),
                new UseOfferInteractor(repository), new GetOfferLinkInteractor(repository), settings.getPostLogoutOperation(),
                repository, new AnalyticsManager(analytics), new OfferDisplayResolver(), settings);
        presenter.attachView(view);
        return presenter;
    }

    @Rule
    public final RxTrampoline rx = new RxTrampoline();

    @Before
    public void setUp() {
        // Makes sure the server is up before the first request; later calls return the running
        // instance.
        TestServer.get();
    }

    @Test
    public void offerIsNotActivatedWithAWrongCode() {
        no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsPresenter presenter =
                offerDetails("ana-token");
        presenter.onActivateClicked();
        // Activation first shows the scanner, and a submitted code comes back as the third
        // argument of the confirmation dialog.
        assertEquals(true, last.get("setScanningVisible")[0]);
        presenter.submitCode("OTRO");
        assertEquals("OTRO", last.get("showDialogToActivate")[2]);
        // The server refuses this code, so a failure is shown and the offer is never updated.
        presenter.activate("OTRO");
        assertTrue(calls.contains("showActivationFailed"));
        assertFalse(calls.contains("updateOffer"));
    }

    @Test
    public void refusedSessionClosesAndSignsOut() {
        // Loading offer 1 with a refused token closes the screen, shows no offer and signs out
        // exactly once.
        offerDetails("expired-token");
        assertTrue(calls.contains("closeScreen"));
        assertFalse(calls.contains("showOfferWithState"));
        assertEquals(1, logouts);
    }

    @Test
    public void loadErrorClearsTheCacheAndARefusedSessionSignsOut() {
        OfferDetailsPresenter presenter = presenter("marta-token", true);
        // Fills the offers cache with one request to /members/me/offers.
        repository.getOffers().blockingGet();
        // The carbon request throws, so the load goes from LOADING to ERROR without showing an
        // offer.
        presenter.loadOffer();
        assertEquals(Arrays.asList(ViewState.LOADING, ViewState.ERROR), states);
        assertFalse(calls.contains("showOfferWithState"));
        // A second network request for the list shows that the failed load cleared the cache; a
        // plain network error does not sign out.
        repository.getOffers().blockingGet();
        assertEquals(2, requests.stream().filter("/members/me/offers"::equals).count());
        assertEquals(0, logouts);

        // This presenter shares the view proxy and counters, and logouts was 0 before, so the
        // count of 1 comes from the refused token.
        presenter("expired-token", false).loadOffer();
        assertTrue(calls.contains("closeScreen"));
        assertEquals(1, logouts);
    }

    @Test
    public void carbonOfferIsNotUsedWithAWrongCode() {
        OfferDetailsPresenter presenter = presenter("pedro-token", false);
        presenter.loadOffer();
        // A code the server rejects hides the slide panel and shows a failure, and neither the
        // used event for offer 3 nor the scan success is reported.
        presenter.useOfferWithListener("OTRO", scanPanel);
        assertTrue(calls.contains("hideSlide"));
        assertTrue(calls.contains("showActivationFailed"));
        assertFalse(tracked.contains("offers/3/used"));
        assertFalse(calls.contains("showScanSuccess"));
    }

    @Test
    public void failedLikeIsReverted() {
        OfferDetailsPresenter presenter = presenter("marta-token", false);
        // Liking offer 99 fails on the server. Because last keeps only the final showLiked call,
        // the check is on the state left on screen, which is back to not liked, and no liked event
        // is tracked.
        presenter.setLiked(99, true);
        assertEquals(false, last.get("showLiked")[0]);
        assertTrue(calls.contains("showActionFailed"));
        assertFalse(tracked.contains("offers/99/liked"));
        // closed before any load
        presenter.detachView();
    }
}
