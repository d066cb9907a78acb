/*
 * Provides the PusherClient. Its method takes message, tracking, HTTP, OAuth, user and session
 * dependencies, so the graph must be able to supply each of them before a client can be requested.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import lib.loyalty.common.core.messages.repository.MessageRepository;

import no.dravanor.loyaltyapp.app.oauth.OAuthStore;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.session.UserRepository;
import no.dravanor.loyaltyapp.components.pusher.PusherClient;

import okhttp3.OkHttpClient;

public final class PusherModule {

    /**
     * Builds a new PusherClient on every call.
     */
    public final PusherClient providePusherClient(MessageRepository messageRepository, Tracker tracker,
                                                  OkHttpClient client, OAuthStore oauthStore,
                                                  UserRepository userRepository, SessionProvider sessionProvider) {
        return new PusherClient();
    }
}
