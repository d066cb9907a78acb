/*
 * Hands out MessageDataStore objects by passing a Context from its provider to
 * StorageModule.provideMessageDataStore.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.messages.MessageDataStore;

/**
 * A {@link Factory} for {@link StorageModule#provideMessageDataStore(Context)}.
 */
public final class MessageDataStoreFactory implements Factory<MessageDataStore> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  public MessageDataStoreFactory(StorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageDataStore get() {
    // StorageModule constructs a new MessageDataStore on each call, so two get() calls give two
    // separate stores. Because that result is always a fresh object, the null check never fires
    // for it.
    return Preconditions.checkNotNull(module.provideMessageDataStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDataStore> create(StorageModule module,
      Provider<Context> contextProvider) {
    return new MessageDataStoreFactory(module, contextProvider);
  }
}
