/*
 * Supplies the UrlProvider from AppModule.provideUrlProvider, a no-argument method, so the factory
 * keeps just the module.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideUrlProvider()}.
 */
public final class UrlProviderFactory implements Factory<UrlProvider> {
  private final AppModule module;

  public UrlProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UrlProvider get() {
    // OffersFactory takes a UrlProvider provider. Each call asks the module again, and a null
    // result fails with the quoted message.
    return Preconditions.checkNotNull(module.provideUrlProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UrlProvider> create(AppModule module) {
    return new UrlProviderFactory(module);
  }
}
