/*
 * Supplies the NavigationDelegate for the activity graph. get() passes the current activity and
 * the identity config from their providers to ActivityModule.provideNavigationDelegate and refuses
 * a null result. create and the constructor only hold the module and the providers, so the
 * delegate is made on demand.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import androidx.appcompat.app.AppCompatActivity;
import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;

/**
 * A {@link Factory} for {@link ActivityModule#provideNavigationDelegate}. A new delegate on every call.
 */
public final class ActivityModule_ProvideNavigationDelegateFactory implements Factory<NavigationDelegate> {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<IdentityConfig> configProvider;

  public ActivityModule_ProvideNavigationDelegateFactory(ActivityModule module, Provider<AppCompatActivity> activityProvider, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NavigationDelegate get() {
    // The activity is fetched before the config, in the same order as the module method's
    // parameters. A null delegate throws NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(module.provideNavigationDelegate(activityProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationDelegate> create(ActivityModule module, Provider<AppCompatActivity> activityProvider, Provider<IdentityConfig> configProvider) {
    return new ActivityModule_ProvideNavigationDelegateFactory(module, activityProvider, configProvider);
  }
}
