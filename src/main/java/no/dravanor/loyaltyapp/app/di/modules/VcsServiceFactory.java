/*
 * Produces VcsService objects by resolving a SessionProvider, an OkHttpClient, an AnalyticsConfig
 * and a Tracker from their providers and passing them to VcsModule.provideVcsService. That method
 * constructs a new service around the client. Every get() therefore yields a separate VcsService
 * built on whatever client the provider returned.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.settings.config.AnalyticsConfig;

import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsService;

import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link VcsModule#provideVcsService(SessionProvider, OkHttpClient, AnalyticsConfig, Tracker)}.
 */
public final class VcsServiceFactory implements Factory<VcsService> {
  private final VcsModule module;

  private final Provider<SessionProvider> sessionProviderProvider;

  /**
   * The client is looked up on each call and is what the module passes into the VcsService
   * constructor.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  private final Provider<Tracker> trackerProvider;

  public VcsServiceFactory(VcsModule module,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<Tracker> trackerProvider) {
    this.module = module;
    this.sessionProviderProvider = sessionProviderProvider;
    this.clientProvider = clientProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public VcsService get() {
    // Java evaluates the four lookups left to right, session first and tracker last, and all of
    // them run before the module does. A failing provider therefore prevents the service from
    // being built.
    return Preconditions.checkNotNull(module.provideVcsService(sessionProviderProvider.get(), clientProvider.get(), analyticsConfigProvider.get(), trackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VcsService> create(VcsModule module,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<Tracker> trackerProvider) {
    return new VcsServiceFactory(module, sessionProviderProvider, clientProvider, analyticsConfigProvider, trackerProvider);
  }
}
