package no.dravanor.loyaltyapp.app.di.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.components.web.module.ActivityModule;

/**
 * A {@link Factory} for {@link ActivityModule#getActivity()}.
 */
public final class AppCompatActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  public AppCompatActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return Preconditions.checkNotNull(module.getActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppCompatActivity> create(ActivityModule module) {
    return new AppCompatActivityFactory(module);
  }
}
