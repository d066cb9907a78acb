package no.dravanor.loyaltyapp.components.identity.di.module;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;

/**
 * A {@link Factory} for {@link ActivityModule#provideRightOptionsMenuHandler}. The config's handler.
 */
public final class ActivityModule_ProvideRightOptionsMenuHandlerFactory implements Factory<RightOptionsMenuHandler> {
  private final ActivityModule module;

  private final Provider<IdentityConfig> configProvider;

  public ActivityModule_ProvideRightOptionsMenuHandlerFactory(ActivityModule module, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public RightOptionsMenuHandler get() {
    return Preconditions.checkNotNull(module.provideRightOptionsMenuHandler(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RightOptionsMenuHandler> create(ActivityModule module, Provider<IdentityConfig> configProvider) {
    return new ActivityModule_ProvideRightOptionsMenuHandlerFactory(module, configProvider);
  }
}
