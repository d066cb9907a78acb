/*
 * Adapts ActivityModule.provideActivity to Factory; every get returns the module's stored
 * activity, so all providers built from it see the same activity.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import androidx.appcompat.app.AppCompatActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link ActivityModule#provideActivity}. Unscoped.
 */
public final class ActivityModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    // A null activity from the module throws NullPointerException here with this message.
    return Preconditions.checkNotNull(module.provideActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppCompatActivity> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }
}
