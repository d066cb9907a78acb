/*
 * Dagger factory for the PostAuthenticationOperation built by AuthModule.provideSessionStore,
 * which wraps the navigation list in a new SessionChangeListener.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;

/**
 * A {@link Factory} for {@link AuthModule#provideSessionStore(NavigationList)}.
 */
public final class AppModule_SessionStoreFactory implements Factory<PostAuthenticationOperation> {
  private final AuthModule module;

  /**
   * Read on each get(), so every operation receives the list this provider yields at that moment.
   */
  private final Provider<NavigationList> navigationListProvider;

  public AppModule_SessionStoreFactory(AuthModule module,
      Provider<NavigationList> navigationListProvider) {
    this.module = module;
    this.navigationListProvider = navigationListProvider;
  }

  @Override
  public PostAuthenticationOperation get() {
    // Each call gets a fresh SessionChangeListener from the module; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideSessionStore(navigationListProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostAuthenticationOperation> create(AuthModule module,
      Provider<NavigationList> navigationListProvider) {
    return new AppModule_SessionStoreFactory(module, navigationListProvider);
  }
}
