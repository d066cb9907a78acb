/*
 * Dagger factory that hands out the activity held by a web ActivityModule and fails fast if it is
 * null.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.components.web.module.ActivityModule;

/**
 * A {@link Factory} for {@link ActivityModule#getActivity()}.
 */
public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }
}
