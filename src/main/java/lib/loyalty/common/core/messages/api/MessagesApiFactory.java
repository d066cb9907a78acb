/*
 * A Dagger-style factory: create wraps the client provider in a new factory, and each get()
 * constructs a new MessagesApi with no arguments.
 */
package lib.loyalty.common.core.messages.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link MessagesApi}; unscoped, so each get() builds a new one.
 */
public final class MessagesApiFactory implements Factory<MessagesApi> {
    private final Provider<OkHttpClient> clientProvider;

    public MessagesApiFactory(Provider<OkHttpClient> clientProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public MessagesApi get() {
        return new MessagesApi();
    }

    /**
     * The same as calling the constructor, but typed as the Factory interface.
     */
    public static Factory<MessagesApi> create(Provider<OkHttpClient> clientProvider) {
        return new MessagesApiFactory(clientProvider);
    }
}
