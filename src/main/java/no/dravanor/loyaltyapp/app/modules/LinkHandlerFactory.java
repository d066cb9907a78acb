/*
 * Supplies a MessageStore. It resolves six providers and passes their values to
 * StorageModule.provideMessageStore in this order: messages tracker, local message store, session
 * provider, HTTP client, message repository and analytics config. The constructor only stores
 * them. Each get() resolves all six again and asks the module for a store. The create method
 * builds the factory with the same argument order.
 */
package no.dravanor.loyaltyapp.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.MessagesTracker;
import lib.loyalty.common.core.messages.MessageStore;
import lib.loyalty.common.core.messages.repository.LocalMessageStore;
import lib.loyalty.common.core.messages.repository.MessageRepository;
import lib.loyalty.common.core.settings.config.AnalyticsConfig;

import no.dravanor.loyaltyapp.app.di.modules.StorageModule;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link StorageModule#provideMessageStore(MessagesTracker, LocalMessageStore, SessionProvider, OkHttpClient, MessageRepository, AnalyticsConfig)}.
 */
public final class LinkHandlerFactory implements Factory<MessageStore> {
  /**
   * A StorageModule from the di.modules package, called on every get().
   */
  private final StorageModule module;

  private final Provider<MessagesTracker> messagesTrackerProvider;

  private final Provider<LocalMessageStore> localStoreProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  /**
   * Its value is passed last, as the AnalyticsConfig parameter.
   */
  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public LinkHandlerFactory(StorageModule module,
      Provider<MessagesTracker> messagesTrackerProvider,
      Provider<LocalMessageStore> localStoreProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider) {
    this.module = module;
    this.messagesTrackerProvider = messagesTrackerProvider;
    this.localStoreProvider = localStoreProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.clientProvider = clientProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
  }

  @Override
  public MessageStore get() {
    // Providers are resolved left to right. If provideMessageStore returns null, checkNotNull
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideMessageStore(messagesTrackerProvider.get(), localStoreProvider.get(), sessionProviderProvider.get(), clientProvider.get(), messageRepositoryProvider.get(), analyticsConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same parameter order as the constructor and forwards to it.
   */
  public static Factory<MessageStore> create(StorageModule module,
      Provider<MessagesTracker> messagesTrackerProvider,
      Provider<LocalMessageStore> localStoreProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider) {
    return new LinkHandlerFactory(module, messagesTrackerProvider, localStoreProvider, sessionProviderProvider, clientProvider, messageRepositoryProvider, analyticsConfigProvider);
  }
}
