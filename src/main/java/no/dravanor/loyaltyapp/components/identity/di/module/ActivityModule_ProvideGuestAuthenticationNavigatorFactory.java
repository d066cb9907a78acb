/*
 * Adapts ActivityModule.provideGuestAuthenticationNavigator to Factory, taking the activity from a
 * provider. DaggerIdentityComponent passes the activity factory, so each get wraps that same
 * activity in a new navigator.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import androidx.appcompat.app.AppCompatActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.auth.GuestAuthenticationNavigator;

/**
 * A {@link Factory} for {@link ActivityModule#provideGuestAuthenticationNavigator}. A new navigator on every call.
 */
public final class ActivityModule_ProvideGuestAuthenticationNavigatorFactory implements Factory<GuestAuthenticationNavigator> {
  private final ActivityModule module;

  /**
   * Read on every get, not at construction, so the activity is resolved only when a navigator is
   * built.
   */
  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModule_ProvideGuestAuthenticationNavigatorFactory(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public GuestAuthenticationNavigator get() {
    // A null navigator from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideGuestAuthenticationNavigator(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GuestAuthenticationNavigator> create(ActivityModule module, Provider<AppCompatActivity> activityProvider) {
    return new ActivityModule_ProvideGuestAuthenticationNavigatorFactory(module, activityProvider);
  }
}
