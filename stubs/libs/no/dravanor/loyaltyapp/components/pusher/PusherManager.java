// Stand-in for the push service (no delivery): keeps which member is subscribed.
package no.dravanor.loyaltyapp.components.pusher;

import android.app.Application;

import no.dravanor.loyaltyapp.components.identity.session.AccessToken;

/**
 * Stand-in for the push service (no delivery here): it keeps, in memory, whether the app is
 * registered and which member's channel it is subscribed to.
 */
public final class PusherManager {
    public static final Companion Companion = new Companion();

    private static Application application;
    private static String subscribedToken;

    public static final class Companion {
        private Companion() {
        }

        public void init(Application app) {
            application = app;
        }

        public void subscribe(AccessToken session) {
            if (application == null) throw new IllegalStateException("PusherManager is not initialized");
            subscribedToken = session.getToken();
        }

        public void unsubscribe() {
            subscribedToken = null;
        }

        public String getSubscribedToken() {
            return subscribedToken;
        }
    }
}
