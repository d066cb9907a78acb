/*
 * Web screen that opens one game page. It reads the page address and the toolbar title from the
 * launching intent's "GAME_URL" and "GAME_TITLE" extras and passes them to BaseWebActivity through
 * the overrides that class declares. onCreate builds the Dagger GameComponent and injects this
 * activity before calling super, so the injected fields are already set when the base class's
 * creation work runs. GameChooseActivity is the screen that fills in these extras.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import android.app.Application;
import android.os.Bundle;

import java.util.Map;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.web.BaseWebActivity;
import no.dravanor.loyaltyapp.components.web.component.DaggerGameComponent;
import no.dravanor.loyaltyapp.components.web.component.GameComponent;
import no.dravanor.loyaltyapp.components.web.module.ActivityModule;
import no.dravanor.loyaltyapp.components.web.di.provider.GameModule;

/**
 * An activity to show a web page for games.
 */
public final class GameActivity extends BaseWebActivity {

    /**
     * Set once by initComponent and kept for the activity's lifetime; it is null until onCreate
     * runs.
     */
    public GameComponent gameComponent;

    @Override
    public String getUrl() {
        // String.valueOf turns a missing extra into the text "null" instead of returning null.
        return String.valueOf(getIntent().getStringExtra("GAME_URL"));
    }

    @Override
    public String getScreenName() {
        return "gam";
    }

    @Override
    protected boolean getShouldAuthorize() {
        return true;
    }

    @Override
    public Map<String, String> getHeaders() {
        // This screen supplies no header map of its own.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the injected fields exist before the base class does
        // its setup.
        initComponent();
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("GAME_TITLE");

        ActionBar titleBar = getSupportActionBar();

        // A missing GAME_TITLE extra sets a null title.
        if (titleBar != null) titleBar.setTitle(name);
    }

    private void initComponent() {
        DaggerGameComponent.Builder builder = DaggerGameComponent.builder();
        GameModule gameModule = GameModule.INSTANCE;
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        builder.webComponent(gameModule.getWebComponent(application));
        builder.activityModule(new ActivityModule(this));
        GameComponent component = builder.build();
        // Throws with this message if the builder returned null.
        Intrinsics.checkNotNullExpressionValue(component, "DaggerGameComponent.buil\u2026is))\n            .build()");
        gameComponent = component;
        component.injectGame(this);
    }
}
