/*
 * Supplies a RightOptionsMenuHandler straight from AppModule.provideRightOptionsMenuHandler. That
 * method needs no other dependencies, so the factory holds only the module.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.app.modules.AppModule;

/**
 * A {@link Factory} for {@link AppModule#provideRightOptionsMenuHandler()}.
 */
public final class RightOptionsMenuHandlerFactory implements Factory<RightOptionsMenuHandler> {
  private final AppModule module;

  public RightOptionsMenuHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RightOptionsMenuHandler get() {
    // Every get() calls the module again. A null result fails with the quoted message instead of
    // reaching callers.
    return Preconditions.checkNotNull(module.provideRightOptionsMenuHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RightOptionsMenuHandler> create(AppModule module) {
    return new RightOptionsMenuHandlerFactory(module);
  }
}
