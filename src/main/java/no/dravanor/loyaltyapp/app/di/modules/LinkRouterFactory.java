/*
 * Builds a LinkRouter through WebActivityModule from three link handlers, each fetched from its
 * own provider when a router is requested. The factory keeps only the module and the providers and
 * holds no router, so every get() yields whatever the module returns for a fresh set of handler
 * lookups.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.LinkRouter;
import lib.loyalty.common.core.web.links.url.handlers.ActivityLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.NavigationLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.SessionLinkHandler;

/**
 * A {@link Factory} for {@link WebActivityModule#provideLinkRouter(NavigationLinkHandler, SessionLinkHandler, ActivityLinkHandler)}.
 */
public final class LinkRouterFactory implements Factory<LinkRouter> {
  private final WebActivityModule module;

  /**
   * The handlers are kept as providers rather than instances, so none of them is created until a
   * router is actually requested.
   */
  private final Provider<NavigationLinkHandler> navigationLinkHandlerProvider;

  private final Provider<SessionLinkHandler> sessionLinkHandlerProvider;

  private final Provider<ActivityLinkHandler> activityLinkHandlerProvider;

  public LinkRouterFactory(WebActivityModule module,
      Provider<NavigationLinkHandler> navigationLinkHandlerProvider,
      Provider<SessionLinkHandler> sessionLinkHandlerProvider,
      Provider<ActivityLinkHandler> activityLinkHandlerProvider) {
    this.module = module;
    this.navigationLinkHandlerProvider = navigationLinkHandlerProvider;
    this.sessionLinkHandlerProvider = sessionLinkHandlerProvider;
    this.activityLinkHandlerProvider = activityLinkHandlerProvider;
  }

  @Override
  public LinkRouter get() {
    // Java evaluates the arguments left to right, so the navigation, session and activity handler
    // providers are asked in that order. A provider that throws stops the chain before the module
    // runs.
    return Preconditions.checkNotNull(module.provideLinkRouter(navigationLinkHandlerProvider.get(), sessionLinkHandlerProvider.get(), activityLinkHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinkRouter> create(WebActivityModule module,
      Provider<NavigationLinkHandler> navigationLinkHandlerProvider,
      Provider<SessionLinkHandler> sessionLinkHandlerProvider,
      Provider<ActivityLinkHandler> activityLinkHandlerProvider) {
    return new LinkRouterFactory(module, navigationLinkHandlerProvider, sessionLinkHandlerProvider, activityLinkHandlerProvider);
  }
}
