/*
 * Builds the PostLogoutOperation through AuthModule from four inputs: a Context, the
 * NavigationList, the SessionProvider and the IdentityTracker. Each input has its own provider,
 * and all four are resolved anew on every get(). NavigationListFactory and IdentityTrackerFactory
 * in this package produce two of these types. When they back these providers, asking for one
 * operation also triggers a session lookup and a Tracker lookup.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.analytics.trackers.IdentityTracker;

import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * A {@link Factory} for {@link AuthModule#providePostLogoutOperation(Context, NavigationList, SessionProvider, IdentityTracker)}.
 */
public final class PostLogoutOperationFactory implements Factory<PostLogoutOperation> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NavigationList> navigationListProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  /**
   * This provider is typed to IdentityTracker, which IdentityTrackerFactory builds from a Tracker.
   */
  private final Provider<IdentityTracker> identityTrackerProvider;

  public PostLogoutOperationFactory(AuthModule module,
      Provider<Context> contextProvider,
      Provider<NavigationList> navigationListProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<IdentityTracker> identityTrackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationListProvider = navigationListProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.identityTrackerProvider = identityTrackerProvider;
  }

  @Override
  public PostLogoutOperation get() {
    // Arguments are resolved left to right, context first and identity tracker last. A null from
    // the module fails with the quoted message.
    return Preconditions.checkNotNull(module.providePostLogoutOperation(contextProvider.get(), navigationListProvider.get(), sessionProviderProvider.get(), identityTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostLogoutOperation> create(AuthModule module,
      Provider<Context> contextProvider,
      Provider<NavigationList> navigationListProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<IdentityTracker> identityTrackerProvider) {
    return new PostLogoutOperationFactory(module, contextProvider, navigationListProvider, sessionProviderProvider, identityTrackerProvider);
  }
}
