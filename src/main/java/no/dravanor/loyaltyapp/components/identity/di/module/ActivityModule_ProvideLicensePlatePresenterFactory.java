/*
 * Adapts ActivityModule.provideLicensePlatePresenter to Factory, with authenticator, identity
 * manager and config coming from providers. Each get resolves all three and asks the module for a
 * new presenter. Nothing is cached, so DaggerIdentityComponent's profile injection gets a fresh
 * presenter each time.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatePresenter;

/**
 * A {@link Factory} for {@link ActivityModule#provideLicensePlatePresenter}. A new presenter on every call.
 */
public final class ActivityModule_ProvideLicensePlatePresenterFactory implements Factory<LicensePlatePresenter> {
  private final ActivityModule module;

  /**
   * In DaggerIdentityComponent these three providers delegate to the core component, so
   * authenticator and identity manager are the core's single instances while the config is fetched
   * anew.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<IdentityConfig> configProvider;

  public ActivityModule_ProvideLicensePlatePresenterFactory(ActivityModule module, Provider<Authenticator> authenticatorProvider, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LicensePlatePresenter get() {
    // The providers are resolved left to right in the module's parameter order; a null presenter
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.provideLicensePlatePresenter(authenticatorProvider.get(), identityManagerProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LicensePlatePresenter> create(ActivityModule module, Provider<Authenticator> authenticatorProvider, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    return new ActivityModule_ProvideLicensePlatePresenterFactory(module, authenticatorProvider, identityManagerProvider, configProvider);
  }
}
