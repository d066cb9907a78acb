/*
 * Adapts LoginModule.provideErrorMessageFactory to the Factory interface; DaggerLoginComponent
 * wraps it in DoubleCheck, so within that component it runs only once.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import shared.common.android.ui.base.view.ErrorMessageFactory;

/**
 * A {@link Factory} for {@link LoginModule#provideErrorMessageFactory}. A new factory on every call.
 */
public final class LoginModule_ProvideErrorMessageFactoryFactory implements Factory<ErrorMessageFactory> {
  /**
   * The module whose activity backs every message factory built here.
   */
  private final LoginModule module;

  public LoginModule_ProvideErrorMessageFactoryFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public ErrorMessageFactory get() {
    // A null from the module fails here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideErrorMessageFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorMessageFactory> create(LoginModule module) {
    return new LoginModule_ProvideErrorMessageFactoryFactory(module);
  }
}
