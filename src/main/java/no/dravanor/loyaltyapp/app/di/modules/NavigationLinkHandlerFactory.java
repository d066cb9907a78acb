/*
 * Supplies the NavigationLinkHandler that LinkRouterFactory takes, building it through
 * WebActivityModule from a NavigationList. The list comes from its provider, which
 * NavigationListFactory can back; that factory in turn depends on a SessionProvider.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.handlers.NavigationLinkHandler;

import no.dravanor.loyaltyapp.app.NavigationList;

/**
 * A {@link Factory} for {@link WebActivityModule#provideNavigationLinkHandler(NavigationList)}.
 */
public final class NavigationLinkHandlerFactory implements Factory<NavigationLinkHandler> {
  private final WebActivityModule module;

  private final Provider<NavigationList> navigationListProvider;

  public NavigationLinkHandlerFactory(WebActivityModule module,
      Provider<NavigationList> navigationListProvider) {
    this.module = module;
    this.navigationListProvider = navigationListProvider;
  }

  @Override
  public NavigationLinkHandler get() {
    // Nothing is stored between calls. Each request resolves a NavigationList, asks the module for
    // a handler around it, and rejects a null result.
    return Preconditions.checkNotNull(module.provideNavigationLinkHandler(navigationListProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationLinkHandler> create(WebActivityModule module,
      Provider<NavigationList> navigationListProvider) {
    return new NavigationLinkHandlerFactory(module, navigationListProvider);
  }
}
