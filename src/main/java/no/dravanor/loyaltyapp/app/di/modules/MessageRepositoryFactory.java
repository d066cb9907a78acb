/*
 * Assembles a MessageRepository via StorageModule from a MessageDataStore and a MessagesApi, each
 * supplied by its own provider. StorageModule builds a new repository per call, so every get()
 * returns a distinct MessageRepository rather than a shared one.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.MessageDataStore;
import lib.loyalty.common.core.messages.api.MessagesApi;
import lib.loyalty.common.core.messages.repository.MessageRepository;

/**
 * A {@link Factory} for {@link StorageModule#provideMessageRepository(MessageDataStore, MessagesApi)}.
 */
public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final StorageModule module;

  /**
   * This provider is asked anew on every get(). Since nothing is cached here, whether repositories
   * share one store depends entirely on what this provider returns.
   */
  private final Provider<MessageDataStore> dataStoreProvider;

  private final Provider<MessagesApi> messagesApiProvider;

  public MessageRepositoryFactory(StorageModule module,
      Provider<MessageDataStore> dataStoreProvider,
      Provider<MessagesApi> messagesApiProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.messagesApiProvider = messagesApiProvider;
  }

  @Override
  public MessageRepository get() {
    // The data store is obtained before the API object, following Java's left-to-right argument
    // order.
    return Preconditions.checkNotNull(module.provideMessageRepository(dataStoreProvider.get(), messagesApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageRepository> create(StorageModule module,
      Provider<MessageDataStore> dataStoreProvider,
      Provider<MessagesApi> messagesApiProvider) {
    return new MessageRepositoryFactory(module, dataStoreProvider, messagesApiProvider);
  }
}
