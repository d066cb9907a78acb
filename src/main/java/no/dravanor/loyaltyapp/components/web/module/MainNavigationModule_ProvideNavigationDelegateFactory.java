/*
 * Creates a NavigationDelegate by reading the activity and config providers and passing both to
 * MainNavigationModule. Nothing is cached, so each get reads both providers and calls the config's
 * delegate factory again.
 */
package no.dravanor.loyaltyapp.components.web.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;

import no.dravanor.loyaltyapp.components.web.WebConfig;

/**
 * A {@link Factory} for {@link MainNavigationModule#provideNavigationDelegate(AppCompatActivity, WebConfig)}.
 */
public final class MainNavigationModule_ProvideNavigationDelegateFactory 
	implements Factory<NavigationDelegate> {
  private final MainNavigationModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<WebConfig> configProvider;

  public MainNavigationModule_ProvideNavigationDelegateFactory(MainNavigationModule module,
      Provider<AppCompatActivity> activityProvider, Provider<WebConfig> configProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NavigationDelegate get() {
    return Preconditions.checkNotNull(
        module.provideNavigationDelegate(activityProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationDelegate> create(
      MainNavigationModule module,
      Provider<AppCompatActivity> activityProvider,
      Provider<WebConfig> configProvider) {
    return new MainNavigationModule_ProvideNavigationDelegateFactory(module, activityProvider, configProvider);
  }
}
