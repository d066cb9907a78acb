/*
 * getWebComponent is the only way in: the first call does all the wiring, and every later one just
 * returns the kept component.
 */
package no.dravanor.loyaltyapp.components.web.di.provider;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import no.dravanor.loyaltyapp.components.web.GamesActivityCallbacks;
import no.dravanor.loyaltyapp.components.web.WebSessionHolder;
import no.dravanor.loyaltyapp.components.web.component.DaggerWebComponent;
import no.dravanor.loyaltyapp.components.web.component.WebComponent;
import no.dravanor.loyaltyapp.components.web.module.AppModule;

/**
 * Holds the process's one web component. Building it also hands it to WebSessionHolder and
 * refreshes the games flag each time the app comes to the foreground.
 */
public final class GameModule {
    public static final GameModule INSTANCE = new GameModule();
    private WebComponent webComponent;

    private GameModule() {
    }

    public final WebComponent getWebComponent(Application application) {
        // Only the first call's application is used, and later calls ignore their argument;
        // keeping these steps inside the check registers the lifecycle observer just once.
        if (webComponent == null) {
            webComponent = DaggerWebComponent.builder().appModule(new AppModule(application)).build();
            // Other code reaches the component through WebSessionHolder.api once this has run.
            WebSessionHolder.api = webComponent;
            ProcessLifecycleOwner.get().getLifecycle().addObserver(GamesActivityCallbacks.INSTANCE);
        }
        return webComponent;
    }
}
