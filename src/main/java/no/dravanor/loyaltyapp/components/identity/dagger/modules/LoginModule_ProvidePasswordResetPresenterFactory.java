/*
 * Adapts LoginModule.providePasswordResetPresenter to Factory, with the identity manager supplied
 * by a provider. Each get builds a new presenter; DaggerLoginComponent wraps this factory in
 * DoubleCheck, so its dialogs share one.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetPresenter;

/**
 * A {@link Factory} for {@link LoginModule#providePasswordResetPresenter}. A new presenter on every call.
 */
public final class LoginModule_ProvidePasswordResetPresenterFactory implements Factory<PasswordResetPresenter> {
  private final LoginModule module;

  /**
   * Read on every get rather than at construction, so the identity manager is resolved only when a
   * presenter is built.
   */
  private final Provider<IdentityManager> identityManagerProvider;

  public LoginModule_ProvidePasswordResetPresenterFactory(LoginModule module, Provider<IdentityManager> identityManagerProvider) {
    this.module = module;
    this.identityManagerProvider = identityManagerProvider;
  }

  @Override
  public PasswordResetPresenter get() {
    // A null return from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providePasswordResetPresenter(identityManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordResetPresenter> create(LoginModule module, Provider<IdentityManager> identityManagerProvider) {
    return new LoginModule_ProvidePasswordResetPresenterFactory(module, identityManagerProvider);
  }
}
