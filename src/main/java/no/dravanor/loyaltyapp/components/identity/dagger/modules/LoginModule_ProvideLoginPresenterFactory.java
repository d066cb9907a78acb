/*
 * Adapts LoginModule.provideLoginPresenter to Factory, pulling the identity manager and the config
 * from providers given at creation. Every get builds a new presenter; DaggerLoginComponent makes
 * it one per component by wrapping this factory in DoubleCheck.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter;

/**
 * A {@link Factory} for {@link LoginModule#provideLoginPresenter}. A new presenter on every call.
 */
public final class LoginModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  private final Provider<IdentityManager> identityManagerProvider;

  /**
   * In DaggerLoginComponent this is the unscoped config provider, so each get fetches the config
   * afresh from the core component.
   */
  private final Provider<IdentityConfig> configProvider;

  public LoginModule_ProvideLoginPresenterFactory(LoginModule module, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.identityManagerProvider = identityManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LoginPresenter get() {
    // The identity manager is fetched before the config, in the module method's parameter order; a
    // null presenter throws NullPointerException.
    return Preconditions.checkNotNull(module.provideLoginPresenter(identityManagerProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(LoginModule module, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    return new LoginModule_ProvideLoginPresenterFactory(module, identityManagerProvider, configProvider);
  }
}
