/*
 * Dagger factory that hands out AppModule's OkHttpClient and rejects a null result.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.app.modules.AppModule;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link AppModule#provideHttpClient()}.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public HttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each get() asks the module again; a null client throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module) {
    return new HttpClientFactory(module);
  }
}
