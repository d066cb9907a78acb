/*
 * Supplies a WebViewModel. It resolves the screen's AppCompatActivity and LinkRouter from their
 * providers and calls WebActivityModule.provideWebViewModel, so each get() builds a new view
 * model.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.LinkRouter;
import lib.loyalty.common.core.web.links.url.WebViewModel;

/**
 * A {@link Factory} for {@link WebActivityModule#provideWebViewModel(AppCompatActivity, LinkRouter)}.
 */
public final class WebViewModelFactory implements Factory<WebViewModel> {
  /**
   * Held so each get() can delegate to provideWebViewModel.
   */
  private final WebActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<LinkRouter> linkRouterProvider;

  /**
   * Only stores its arguments. No activity or router is resolved until get().
   */
  public WebViewModelFactory(WebActivityModule module,
      Provider<AppCompatActivity> activityProvider,
      Provider<LinkRouter> linkRouterProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.linkRouterProvider = linkRouterProvider;
  }

  @Override
  public WebViewModel get() {
    // The activity is resolved before the router. A null result from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideWebViewModel(activityProvider.get(), linkRouterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebViewModel> create(WebActivityModule module,
      Provider<AppCompatActivity> activityProvider,
      Provider<LinkRouter> linkRouterProvider) {
    return new WebViewModelFactory(module, activityProvider, linkRouterProvider);
  }
}
