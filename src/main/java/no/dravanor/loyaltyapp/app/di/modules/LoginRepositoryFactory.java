/*
 * Creates a LoginRepository through WebActivityModule from an Activity and an IdentityRepository,
 * both looked up from providers on every get(). The repository is built from whichever Activity
 * the provider returns at that moment.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.LoginRepository;

/**
 * A {@link Factory} for {@link WebActivityModule#provideLoginRepository(Activity, IdentityRepository)}.
 */
public final class LoginRepositoryFactory implements Factory<LoginRepository> {
  private final WebActivityModule module;

  /**
   * This provider is resolved only inside get(), so the factory itself keeps no Activity reference
   * beyond the provider.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  public LoginRepositoryFactory(WebActivityModule module,
      Provider<Activity> activityProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
  }

  @Override
  public LoginRepository get() {
    // The Activity is fetched before the identity repository. A null from the module fails here
    // with the quoted message.
    return Preconditions.checkNotNull(module.provideLoginRepository(activityProvider.get(), identityRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginRepository> create(WebActivityModule module,
      Provider<Activity> activityProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    return new LoginRepositoryFactory(module, activityProvider, identityRepositoryProvider);
  }
}
