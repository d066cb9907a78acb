/*
 * Produces the NavigationList from a SessionProvider by way of AppModule.provideNavigationList.
 * NavigationLinkHandlerFactory and PostLogoutOperationFactory both take a NavigationList provider,
 * so a change to this type affects both.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.app.modules.AppModule;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * A {@link Factory} for {@link AppModule#provideNavigationList(SessionProvider)}.
 */
public final class NavigationListFactory implements Factory<NavigationList> {
  private final AppModule module;

  private final Provider<SessionProvider> sessionProviderProvider;

  public NavigationListFactory(AppModule module,
      Provider<SessionProvider> sessionProviderProvider) {
    this.module = module;
    this.sessionProviderProvider = sessionProviderProvider;
  }

  @Override
  public NavigationList get() {
    // The session provider is looked up on every get(), so each list is built against whatever
    // session source that provider returns at the time. A null from the module fails here.
    return Preconditions.checkNotNull(module.provideNavigationList(sessionProviderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationList> create(AppModule module,
      Provider<SessionProvider> sessionProviderProvider) {
    return new NavigationListFactory(module, sessionProviderProvider);
  }
}
