/*
 * Builds the SessionLinkHandler that LinkRouterFactory passes to
 * WebActivityModule.provideLinkRouter. It combines an Activity, a SessionProvider and a
 * LoginRepository, all resolved from providers at call time. LoginRepositoryFactory produces the
 * last of these, and it needs an Activity and an IdentityRepository itself. One handler request
 * can therefore fan out into several lookups.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.handlers.SessionLinkHandler;

import no.dravanor.loyaltyapp.components.identity.session.LoginRepository;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * A {@link Factory} for {@link WebActivityModule#provideSessionLinkHandler(Activity, SessionProvider, LoginRepository)}.
 */
public final class SessionLinkHandlerFactory implements Factory<SessionLinkHandler> {
  private final WebActivityModule module;

  private final Provider<Activity> activityProvider;

  private final Provider<SessionProvider> sessionProviderProvider;

  /**
   * Like the other providers, this one is resolved only in get(), so constructing this factory
   * never builds a LoginRepository.
   */
  private final Provider<LoginRepository> loginRepositoryProvider;

  public SessionLinkHandlerFactory(WebActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.sessionProviderProvider = sessionProviderProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public SessionLinkHandler get() {
    // Lookups run in the order Activity, session, login before the module call. A null from the
    // module fails here.
    return Preconditions.checkNotNull(module.provideSessionLinkHandler(activityProvider.get(), sessionProviderProvider.get(), loginRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionLinkHandler> create(WebActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SessionProvider> sessionProviderProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new SessionLinkHandlerFactory(module, activityProvider, sessionProviderProvider, loginRepositoryProvider);
  }
}
