/*
 * Holds provider methods for the messaging side: a data store, a repository, a tracker wrapper and
 * the MessageStore. MessageStore sits at the top. It takes the tracker wrapper and the repository
 * that these methods also produce, along with a LocalMessageStore, a session provider, an HTTP
 * client and analytics settings.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import lib.loyalty.common.core.analytics.trackers.MessagesTracker;
import lib.loyalty.common.core.messages.MessageDataStore;
import lib.loyalty.common.core.messages.MessageStore;
import lib.loyalty.common.core.messages.api.MessagesApi;
import lib.loyalty.common.core.messages.repository.LocalMessageStore;
import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import okhttp3.OkHttpClient;

public final class StorageModule {

    /**
     * Each call builds a new MessageDataStore.
     */
    public final MessageDataStore provideMessageDataStore(Context context) {
        return new MessageDataStore();
    }

    public final MessageRepository provideMessageRepository(MessageDataStore dataStore, MessagesApi messagesApi) {
        return new MessageRepository();
    }

    /**
     * Hands the Tracker to a new MessagesTracker, so one wrapper is created per call.
     */
    public final MessagesTracker provideMessagesTracker(Tracker tracker) {
        return new MessagesTracker(tracker);
    }

    /**
     * Returns a new MessageStore on every call.
     */
    public final MessageStore provideMessageStore(MessagesTracker messagesTracker, LocalMessageStore localStore,
                                                  SessionProvider sessionProvider, OkHttpClient client,
                                                  MessageRepository messageRepository, AnalyticsConfig analyticsConfig) {
        return new MessageStore();
    }
}
