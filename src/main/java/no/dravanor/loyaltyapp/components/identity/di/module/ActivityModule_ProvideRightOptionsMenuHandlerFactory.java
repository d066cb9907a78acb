/*
 * Hands out the RightOptionsMenuHandler by calling ActivityModule.provideRightOptionsMenuHandler
 * with the activity taken from its provider each time get() runs. The module and the provider are
 * fixed at construction, either through create or directly.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import androidx.appcompat.app.AppCompatActivity;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ActivityModule#provideRightOptionsMenuHandler}. The application's handler.
 */
public final class ActivityModule_ProvideRightOptionsMenuHandlerFactory implements Factory<RightOptionsMenuHandler> {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModule_ProvideRightOptionsMenuHandlerFactory(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RightOptionsMenuHandler get() {
    // A null from the module becomes a NullPointerException here, so an injected handler field
    // never receives null.
    return Preconditions.checkNotNull(module.provideRightOptionsMenuHandler(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RightOptionsMenuHandler> create(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    return new ActivityModule_ProvideRightOptionsMenuHandlerFactory(module, activityProvider);
  }
}
