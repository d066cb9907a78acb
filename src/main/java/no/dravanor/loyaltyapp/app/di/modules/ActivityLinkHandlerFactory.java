/*
 * Dagger factory that asks WebActivityModule for an ActivityLinkHandler bound to the activity from
 * its provider, and rejects a null result.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.loyalty.common.core.web.links.url.handlers.ActivityLinkHandler;

/**
 * A {@link Factory} for {@link WebActivityModule#provideActivityLinkHandler(Activity)}.
 */
public final class ActivityLinkHandlerFactory implements Factory<ActivityLinkHandler> {
  private final WebActivityModule module;

  /**
   * Resolved on every get(), so each handler is built against whatever activity the provider
   * returns at that moment.
   */
  private final Provider<Activity> activityProvider;

  public ActivityLinkHandlerFactory(WebActivityModule module,
      Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityLinkHandler get() {
    // The activity is fetched first and then handed to the module; a null handler throws
    // NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(module.provideActivityLinkHandler(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityLinkHandler> create(WebActivityModule module,
      Provider<Activity> activityProvider) {
    return new ActivityLinkHandlerFactory(module, activityProvider);
  }
}
