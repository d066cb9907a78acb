/*
 * Lists the games available to the user and opens the chosen one in GameActivity. onCreate injects
 * dependencies through GameComponent before super.onCreate, then finds the progress, list and
 * error views. Every onStart reloads the games through GameInteractor, and onStop or onDestroy
 * cancels a pending request. A single game is launched at once and this screen finishes; several
 * games show the list; an empty or failed result shows the error view. The exception is HTTP
 * status 460, which runs the configured post-logout operation. Launching adds the session token to
 * the game URL when a session exists.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.web.AuthPreferences;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.WebLayoutIds;
import no.dravanor.loyaltyapp.components.web.WebIds;
import no.dravanor.loyaltyapp.components.web.WebStringIds;
import no.dravanor.loyaltyapp.components.web.component.DaggerGameComponent;
import no.dravanor.loyaltyapp.components.web.component.GameComponent;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;
import no.dravanor.loyaltyapp.components.web.di.provider.GameModule;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;

import retrofit2.HttpException;
import retrofit2.Response;

public final class GameChooseActivity extends AppCompatActivity {
    private final String tag = "Choose Game Activity";
    private ProgressBar progressBar;
    private RecyclerView gameList;
    private TextView gameError;
    /**
     * Holds the games request in progress so it can be disposed; it is null when no request is
     * pending.
     */
    private Disposable subscription;
    /**
     * These four fields are filled only by GameChooseActivityMembersInjector during initComponent.
     * They must stay non-private for that, and they are null before onCreate.
     */
    public NavigationDelegate navigationDelegate;
    public GameInteractor gameInteractor;
    public WebConfig config;
    public RightOptionsMenuHandler rightOptionsMenuHandler;

    public GameComponent component;

    /**
     * Starts with an empty list so the adapter has something to count before the first response
     * arrives. Every row click is forwarded to launchGame with the item count.
     */
    private GameAdapter adapter = new GameAdapter(CollectionsKt.emptyList(), new Function2<GameItem, Integer, Unit>() {
        @Override
        public Unit invoke(GameItem gameItem, Integer gameCount) {
            launchGame(gameItem, gameCount);
            return Unit.INSTANCE;
        }
    });

    private void initComponent() {
        DaggerGameComponent.Builder builder = DaggerGameComponent.builder();
        GameModule gameModule = GameModule.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        builder.webComponent(gameModule.getWebComponent(application));
        builder.activityModule(new ActivityModule(this));
        GameComponent component = builder.build();
        Intrinsics.checkNotNullExpressionValue(component, "DaggerGameComponent.buil\u2026is))\n            .build()");
        this.component = component;
        component.injectGameChoose(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before navigationDelegate is used below, because only
        // injection sets that field.
        this.initComponent();
        super.onCreate(savedInstanceState);
        // The navigation delegate sets the content layout, so the findViewById calls below rely on
        // activityGameChoose being in place.
        this.navigationDelegate.setContentLayout(WebLayoutIds.activityGameChoose);
        this.navigationDelegate.setupToolbar(WebIds.toolbar);
        View progressById = this.findViewById(WebIds.gameProgress);
        Intrinsics.checkNotNullExpressionValue(progressById, "findViewById(R.id.gameProgress)");
        this.progressBar = (ProgressBar)progressById;
        View listById = this.findViewById(WebIds.gameList);
        Intrinsics.checkNotNullExpressionValue(listById, "findViewById(R.id.gameList)");
        this.gameList = (RecyclerView)listById;
        View errorById = this.findViewById(WebIds.gameError);
        Intrinsics.checkNotNullExpressionValue(errorById, "findViewById(R.id.gameError)");
        this.gameError = (TextView)errorById;
        ActionBar titleBar = getSupportActionBar();
        if (titleBar != null) {
            titleBar.setTitle(WebStringIds.gamesTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RightOptionsMenuHandler handler = this.rightOptionsMenuHandler;
        MenuInflater menuInflater = this.getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        // Menu creation is handed entirely to the injected right-side menu handler.
        return handler.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.disposeRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Stops at the first handler that consumes the item: first the right-side menu handler,
        // then the navigation delegate, then the default behaviour.
        return this.rightOptionsMenuHandler.onOptionsItemSelected(item, this) || this.navigationDelegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.navigationDelegate.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading on every onStart means that coming back to this screen fetches the list again.
        this.loadGames();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so no result is handled while the activity is stopped.
        this.disposeRequest();
    }

    private void loadGames() {
        // Disposing first keeps at most one request alive, so a late response to an earlier call
        // cannot overwrite the views.
        this.disposeRequest();
        this.showProgress();
        // No scheduler is set here. The callbacks update views, so they rely on getGames
        // delivering on the Android main thread.
        this.subscription = this.gameInteractor.getGames()
                .subscribe(
                        new Consumer<Response<GamesResponse>>() {
                    @Override
                    public final void accept(Response<GamesResponse> it) {
                        // Retrofit's body() is null for a non-2xx response, so a failed response
                        // produces an empty list.
                        GamesResponse rro = it.body();
                        List<GameItem> items;
                        if (rro != null) {
                            GameItem.GameItemCompanion companion = GameItem.Companion;
                            Intrinsics.checkNotNullExpressionValue(rro, "rro");
                            items = companion.toGameItems(rro);
                            if (items == null) {
                                items = CollectionsKt.emptyList();
                            }
                        } else items = CollectionsKt.emptyList();
                        // The list is filled before the status is checked; on an error response it
                        // is filled with an empty list.
                        populateList(items);
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        // One item is launched at once with a size of 1, several items show the
                        // list, and zero items fall through to the error view below.
                        // applyLoading(true) runs before both success paths.
                        if (it.isSuccessful()) {
                            if (!items.isEmpty()) {
                                if (items.size() == 1) {
                                    applyLoading(true);
                                    // With a size of 1, launchGame sets NO_HISTORY and finishes
                                    // this activity, so the user never sees the chooser.
                                    launchGame(CollectionsKt.first(items), items.size());
                                } else {
                                    applyLoading(true);
                                    showList();
                                }
                                return;
                            }
                        } else {
                            Log.e(tag, " " + it.message());
                            // A 460 response ends in logout instead of the error view; any other
                            // failure status falls through to showError.
                            if (it.raw().code() == 460) {
                                logout();
                                return;
                            }
                        }
                        // Reached for an empty successful list or a failure other than 460. The
                        // flag is cleared before the error is shown.
                        applyLoading(false);
                        showError();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        // Errors thrown by the stream itself arrive here instead of as a Response.
                        Log.e(tag, " " + th.getMessage());
                        handleError(th);
                    }
                }
        );
    }

    private void disposeRequest() {
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
            // Clearing the field lets the null check skip a second dispose on the next call.
            this.subscription = null;
        }
    }

    /**
     * Sets the same adapter instance and a fresh LinearLayoutManager on every load.
     */
    private void populateList(List<GameItem> list) {
        this.adapter.setItems(list);
        RecyclerView gameList = this.gameList;
        gameList.setAdapter(this.adapter);
        gameList = this.gameList;
        gameList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void handleError(Throwable th) {
        // An HttpException with code 460 is handled the same way as a 460 Response in loadGames;
        // any other throwable shows the error view.
        if (th instanceof HttpException && ((HttpException)th).code() == 460) {
            this.logout();
        } else {
            this.showError();
        }
    }

    /**
     * showProgress, showError and showList each make exactly one of the list, the progress bar and
     * the error text visible.
     */
    private void showProgress() {
        RecyclerView gameList = this.gameList;
        gameList.setVisibility(View.GONE);
        ProgressBar progressBar = this.progressBar;
        progressBar.setVisibility(View.VISIBLE);
        TextView gameError = this.gameError;
        gameError.setVisibility(View.GONE);
    }

    private void logout() {
        WebConfig config = this.config;
        // config is null only if injection did not run, and in that case this throws
        // UninitializedPropertyAccessException naming it.
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // Runs the configured post-logout operation and then tells the user the session expired.
        // This screen is not finished here.
        config.getPostLogoutOperation().execute();
        Toast.makeText(this, WebStringIds.sessionExpired, Toast.LENGTH_LONG).show();
    }

    private void applyLoading(boolean loading) {
        // Stores the flag through AuthPreferences: true when games were found, false just before
        // the error view is shown.
        AuthPreferences.Companion.setGameFlag(this, loading);
    }

    private void showError() {
        RecyclerView gameList = this.gameList;
        gameList.setVisibility(View.GONE);
        ProgressBar progressBar = this.progressBar;
        progressBar.setVisibility(View.GONE);
        TextView gameError = this.gameError;
        gameError.setVisibility(View.VISIBLE);
    }

    private void showList() {
        RecyclerView gameList = this.gameList;
        gameList.setVisibility(View.VISIBLE);
        ProgressBar progressBar = this.progressBar;
        progressBar.setVisibility(View.GONE);
        TextView gameError = this.gameError;
        gameError.setVisibility(View.GONE);
    }

    /**
     * size is the item count from the caller, not a position.
     */
    private void launchGame(GameItem item, int size) {
        Intent intent = new Intent(this, GameActivity.class);
        WebConfig config = this.config;
        String token;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        SessionProvider provider = config.getSessionProvider();
        AccessToken accessToken;
        // Without a session provider or a session, the token stays null and the URL is passed on
        // unchanged.
        if (provider != null && (accessToken = provider.getSession()) != null) {
            token = accessToken.getToken();
        } else {
            token = null;
        }
        intent.putExtra("GAME_TITLE", item.getName());
        // With a token, a url such as /play?x=1 with token t becomes /play?x=1&token=t.
        // appendQueryParameter encodes the token value.
        intent.putExtra("GAME_URL", token == null ? item.getUrl() : Uri.parse(item.getUrl()).buildUpon().appendQueryParameter("token", token).toString());
        // A size of 1 adds NO_HISTORY so the game screen is not kept once the user leaves it. Both
        // cases turn off the transition animation.
        intent.setFlags(size == 1 ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION : Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Finishing only in the single-game case means there is no chooser to return to after a
        // direct launch.
        if (size == 1) {
            finish();
        }
    }
}
