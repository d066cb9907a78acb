package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.shared.modules.analytics.api.Analytics;
import loyalty.platform.app.modules.offers.di.OffersModule;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.tools.ScanMode;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView.ProgressState;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import okhttp3.OkHttpClient;
import shared.loyalty.core.common.config.OffersSettings;
import no.dravanor.loyaltyapp.components.offers.RxTrampoline;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailsPresenterTest {
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object[]> last = new HashMap<>();
    private final List<String> tracked = new ArrayList<>();
    private int logouts;

    private final OfferDetailsView view = (OfferDetailsView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{OfferDetailsView.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                last.put(method.getName(), args);
                return null;
            });

    public static OffersSettings settings(String token, Analytics analytics, Runnable logout) {
        SessionProvider sessions = new SessionProvider(RuntimeEnvironment.getApplication());
        sessions.setSession(new AccessToken(token, null, null));
        return new OffersSettings("http://127.0.0.1:8089/", "parque-principado-android", "parque-principado",
                ScanMode.QR_CODE, sessions, logout::run, analytics, null, null);
    }

    private OfferDetailsPresenter presenter(String token) {
        Analytics analytics = new Analytics() {
            public void trackScreen(String screen) { tracked.add(screen); }
            public void trackMemberCardOpened() { }
            public void flush() { }
        };
        OffersSettings settings = settings(token, analytics, () -> logouts++);
        OfferDetailsPresenter presenter = OffersModule.INSTANCE.provideOfferDetailsPresenter(settings,
                new OffersRepository(settings, new OkHttpClient()));
        presenter.attachView(view);
        return presenter;
    }

    @Rule
    public final RxTrampoline rx = new RxTrampoline();

    @Before
    public void setUp() {
        TestServer.get();
    }


    private OfferRRO shownOffer() {
        return (OfferRRO) last.get("showOfferWithState")[0];
    }

    @Test
    public void loadsOfferAndStoresLikes() {
        OfferDetailsPresenter presenter = presenter("ana-token");
        presenter.loadOffer(1);
        assertEquals("20 % en toda la tienda", shownOffer().getDisplay().getHeader());
        assertEquals(ViewState.LOADED, last.get("showState")[0]);
        assertEquals(ProgressState.USABLE, last.get("setProgressState")[0]);

        presenter.setLiked(1, true);
        assertEquals(true, last.get("setSwipeEnabled")[0]);
        assertTrue(tracked.contains("offers/1/liked"));
        presenter.loadOffer(1);
        assertTrue(shownOffer().getLiked());

        presenter.setLiked(1, false);
        presenter.loadOffer(1);
        assertFalse(shownOffer().getLiked());
        assertFalse(calls.contains("clearDialog"));
    }

    @Test
    public void activatesWithTheTillsCodeOnly() {
        OfferDetailsPresenter presenter = presenter("ana-token");
        presenter.loadOffer(1);
        int usesLeft = shownOffer().getUsage().getUses_left();

        presenter.onActivateClicked();
        assertEquals(true, last.get("setFavoriteVisible")[0]);
        presenter.submitCode("OTRO");
        assertEquals("OTRO", last.get("showDialogToActivate")[2]);
        presenter.activate("OTRO");
        assertTrue(calls.contains("showLoading"));
        assertFalse(calls.contains("updateOffer"));

        presenter.activate("CAJA-1");
        OfferRRO used = (OfferRRO) last.get("updateOffer")[0];
        assertEquals(usesLeft - 1, (int) used.getUsage().getUses_left());
        assertEquals(ProgressState.IN_USE, last.get("setProgressState")[0]);
        assertTrue(calls.contains("showOfferDetails"));
        assertTrue(tracked.contains("offers/1/used"));
    }

    @Test
    public void refusedSessionClosesAndSignsOut() {
        presenter("expired-token").loadOffer(1);
        assertTrue(calls.contains("onBackPressed2"));
        assertFalse(calls.contains("showOfferWithState"));
        assertEquals(1, logouts);
    }
}
