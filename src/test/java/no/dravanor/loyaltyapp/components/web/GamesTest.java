package no.dravanor.loyaltyapp.components.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import lib.app.shared.modules.analytics.api.Analytics;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.web.component.WebComponent;
import no.dravanor.loyaltyapp.components.web.di.provider.GameModule;
import no.dravanor.loyaltyapp.components.web.game.api.GameItemResponse;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;
import no.dravanor.loyaltyapp.components.web.game.view.GameItem;
import no.dravanor.loyaltyapp.parque_principado.R;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Response;
import stubs.server.TestServer;

/**
 * Games through the web component (GameModule, NetworkModule) against the stand-in member API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GamesTest.WebApp.class)
public class GamesTest {

    /** A host for the web component whose config points at the stand-in server's settings. */
    public static final class WebApp extends Application implements WebDependencies {
        @Override
        public RightOptionsMenuHandler getSessionStore() {
            return null;
        }

        @Override
        public WebConfig getWebConfig() {
            Analytics analytics = new Analytics() {
                @Override public void trackScreen(String screenName) { }
                @Override public void trackMemberCardOpened() { }
                @Override public void flush() { }
            };
            return new WebConfig(analytics, activity -> null, () -> { }, null, null, null,
                    getString(R.string.api_loyalty_club), getString(R.string.api_client_authorization),
                    getString(R.string.api_base_url), "test", new OkHttpClient(), (activity, uri) -> false);
        }
    }

    private WebComponent component;
    private Context context;

    @Before
    public void setUp() {
        TestServer.get();
        component = GameModule.INSTANCE.getWebComponent(RuntimeEnvironment.getApplication());
        context = component.getContext();
    }

    private void signIn(String token) {
        SessionProvider sessions = new SessionProvider(context);
        if (token == null) sessions.clearSession();
        else sessions.setSession(new AccessToken(token, null, null));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        idleUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static List<String> names(Response<GamesResponse> response) {
        List<String> names = new ArrayList<>();
        for (GameItemResponse game : response.body().getGames()) names.add(game.getName());
        return names;
    }

    @Test
    public void gamesFollowTheStoredToken() throws Exception {
        signIn(null);
        Response<GamesResponse> guest = await(component.getGameRepository().getGames());
        assertEquals(Arrays.asList("Rasca y gana"), names(guest));

        signIn("ana-token");
        Response<GamesResponse> member = await(component.getGameRepository().getGames());
        assertEquals(Arrays.asList("Ruleta de premios", "Memoria"), names(member));

        signIn("expired-token");
        assertEquals(460, await(component.getGameRepository().getGames()).code());
    }

    @Test
    public void gameItemsMapEachGame() {
        GamesResponse response = new Gson().fromJson(
                "{\"games\":[{\"id\":2,\"name\":\"Ruleta\",\"url\":\"https://portal.example/r\",\"preview\":\"p.png\"},"
                        + "{\"id\":3,\"name\":\"Memoria\",\"url\":\"https://portal.example/m\"}]}", GamesResponse.class);
        assertEquals(Arrays.asList(new GameItem(2, "Ruleta", "https://portal.example/r", "p.png"),
                new GameItem(3, "Memoria", "https://portal.example/m", null)), GameItem.Companion.toGameItems(response));
    }

    private boolean refreshGamesFlag(String token, boolean before) throws InterruptedException {
        signIn(token);
        AuthPreferences.Companion.setGameFlag(context, before);
        WebSessionHolder.Companion.initialize();
        idleUntil(() -> WebSessionHolder.access$getSubscription$cp() == null);
        return gamesFlag();
    }

    private boolean gamesFlag() {
        return context.getSharedPreferences(AuthPreferences.access$getPrefsAuth$cp(), 0)
                .getBoolean(AuthPreferences.access$getGameKey$cp(), false);
    }

    @Test
    public void gamesFlagIsTrueForAListOfGames() throws Exception {
        assertTrue(refreshGamesFlag(null, false));
    }

    @Test
    public void gamesFlagIsFalseForAnEmptyOrFailedFetch() throws Exception {
        assertFalse(refreshGamesFlag("luis-token", true));
        assertFalse(refreshGamesFlag("expired-token", true));
    }

    @Test
    public void gamesFlagRefreshesWhenTheAppComesToTheForeground() throws Exception {
        // Robolectric does not start the manifest's providers; this one drives ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        signIn(null);
        AuthPreferences.Companion.setGameFlag(context, false);
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        idleUntil(this::gamesFlag);
        assertTrue(gamesFlag());
    }
}
