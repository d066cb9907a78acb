/*
 * Creates the OfferRepository through OffersModule, feeding it a Tracker, a UrlProvider and an
 * OkHttpClient obtained from three providers. OffersModule returns a new OfferRepository on every
 * call, so this factory never hands out the same repository twice.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.offers.OfferRepository;
import lib.loyalty.common.core.web.links.url.UrlProvider;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link OffersModule#provideOfferRepository(Tracker, UrlProvider, OkHttpClient)}.
 */
public final class OffersFactory implements Factory<OfferRepository> {
  private final OffersModule module;

  private final Provider<Tracker> trackerProvider;

  private final Provider<UrlProvider> urlProviderProvider;

  /**
   * The HTTP client is requested only inside get(), so one client is reused across repositories
   * only when its provider returns the same one.
   */
  private final Provider<OkHttpClient> clientProvider;

  public OffersFactory(OffersModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OfferRepository get() {
    // All three providers are called before the module runs, in the order tracker, URL provider,
    // client. An exception from any of them aborts the build.
    return Preconditions.checkNotNull(module.provideOfferRepository(trackerProvider.get(), urlProviderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfferRepository> create(OffersModule module,
      Provider<Tracker> trackerProvider,
      Provider<UrlProvider> urlProviderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new OffersFactory(module, trackerProvider, urlProviderProvider, clientProvider);
  }
}
