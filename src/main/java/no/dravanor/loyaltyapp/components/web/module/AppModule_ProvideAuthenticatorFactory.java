/*
 * Builds an AuthTokenReader by passing the context from its provider into
 * AppModule.provideAuthenticator, failing with a message if the module returns null.
 */
package no.dravanor.loyaltyapp.components.web.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;

/**
 * A {@link Factory} for {@link AppModule#provideAuthenticator(Context)}.
 */
public final class AppModule_ProvideAuthenticatorFactory implements Factory<AuthTokenReader> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideAuthenticatorFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthTokenReader get() {
        return Preconditions.checkNotNull(
                module.provideAuthenticator(
                        contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AuthTokenReader> create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideAuthenticatorFactory(module, contextProvider);
    }
}
