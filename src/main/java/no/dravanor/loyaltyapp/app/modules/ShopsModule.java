/*
 * Supplies the shops repository to whatever assembles the app's collaborators. Each call to
 * provideShopsRepository builds and returns a new ShopsRepository, so a caller that needs one
 * shared repository must keep the instance it gets back.
 */
package no.dravanor.loyaltyapp.app.modules;

import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.shops.ShopsRepository;

import okhttp3.OkHttpClient;

public final class ShopsModule {

    public final ShopsRepository provideShopsRepository(Tracker tracker, UrlProvider urlProvider, OkHttpClient client,
                                                        SessionProvider sessionProvider, UserRepository userRepository) {
        return new ShopsRepository();
    }
}
