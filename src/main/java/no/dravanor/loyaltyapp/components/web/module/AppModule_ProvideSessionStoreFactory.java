/*
 * Returns the RightOptionsMenuHandler that AppModule reads from the application, checking it for
 * null on each get.
 */
package no.dravanor.loyaltyapp.components.web.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

/**
 * A {@link Factory} for {@link AppModule#provideSessionStore()}.
 */
public final class AppModule_ProvideSessionStoreFactory implements Factory<RightOptionsMenuHandler> {
  private final AppModule module;

  public AppModule_ProvideSessionStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RightOptionsMenuHandler get() {
    return Preconditions.checkNotNull(module.provideSessionStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RightOptionsMenuHandler> create(AppModule module) {
    return new AppModule_ProvideSessionStoreFactory(module);
  }
}
