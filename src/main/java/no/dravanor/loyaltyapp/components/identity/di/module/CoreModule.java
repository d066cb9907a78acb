/*
 * Supplies the identity component's shared objects from the hosting application: its
 * IdentityConfig, a member API client, and an Authenticator over the config's session provider.
 * The API client is built from string resources plus the config's HTTP client. The generated
 * CoreModule factories call these methods, and the client and authenticator both need the config
 * first.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import android.app.Application;
import android.content.Context;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.IdentityDependencies;
import no.dravanor.loyaltyapp.components.identity.StringIds;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;

public final class CoreModule {
    private final IdentityDependencies application;
    private final Context context;

    /**
     * The application must implement IdentityDependencies, or the cast throws ClassCastException.
     */
    public CoreModule(Application application) {
        this.application = (IdentityDependencies) application;
        // Only the application context is kept, and all string resource lookups below go through
        // it.
        this.context = application.getApplicationContext();
    }

    public final IdentityConfig provideConfig() {
        return this.application.getIdentityConfig();
    }

    /**
     * The member API at the api_base_url setting, on the application's HTTP client.
     */
    public final IdentityManager provideIdentityManager(IdentityConfig config) {
        // The base URL, client authorization and loyalty club strings are read from resources on
        // each call, together with the HTTP client the config holds at that moment.
        return IdentityManager.create(context.getString(StringIds.api_base_url),
                context.getString(StringIds.api_client_authorization),
                context.getString(StringIds.api_loyalty_club),
                config.getOkHttpClient());
    }

    public final Authenticator provideAuthenticator(IdentityConfig config) {
        // Each call wraps the config's current session provider in a new Authenticator.
        return new Authenticator(config.getSessionProvider());
    }
}
