/*
 * Supplies application-level objects: the application context, a new AuthTokenReader per call, and
 * the config and menu handler read from the application. The constructor casts the Application to
 * WebDependencies, so an application that does not implement it throws ClassCastException at
 * construction.
 */
package no.dravanor.loyaltyapp.components.web.module;

import android.app.Application;
import android.content.Context;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.WebDependencies;

public final class AppModule {
    private final WebDependencies application;
    private final Context context;

    public AppModule(Application application) {
        this.application = (WebDependencies) application;
        this.context = application.getApplicationContext();
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Creates a new reader on every call; DaggerWebComponent's DoubleCheck wrapper limits it to
     * one per component.
     */
    public final AuthTokenReader provideAuthenticator(Context context) {
        return new AuthTokenReader(context);
    }

    public final WebConfig provideConfig() {
        return this.application.getWebConfig();
    }

    public final RightOptionsMenuHandler provideSessionStore() {
        return this.application.getSessionStore();
    }
}
