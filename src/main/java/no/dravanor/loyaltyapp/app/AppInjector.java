/*
 * Singleton that builds the Dagger AppComponent for an App and hands it over through
 * App.setComponent. initialize runs CommonLibrary.init first, then builds the graph from an
 * AppModule holding the app and a new HTTP client. A second call makes setComponent throw.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.common.core.CommonLibrary;

import no.dravanor.loyaltyapp.app.component.AppComponent;
import no.dravanor.loyaltyapp.app.component.DaggerAppComponent;
import no.dravanor.loyaltyapp.app.modules.AppModule;

import okhttp3.OkHttpClient;

public final class AppInjector {
  public static final AppInjector INSTANCE;

  private AppInjector() {
  }

  /**
   * A client with default OkHttp settings; this is the instance AppModule receives.
   */
  private final OkHttpClient createHttpClient() {
    return new OkHttpClient();
  }

  public final void initialize(App app) {
    Intrinsics.checkNotNullParameter(app, "app");
    CommonLibrary.init(app);
    AppComponent appComponent =
        DaggerAppComponent.builder().setDataModule(new AppModule(app, this.createHttpClient())).build();
    Intrinsics.checkNotNullExpressionValue(appComponent, "builder()\n              \u2026\n                .build()");
    app.setComponent(appComponent);
  }

  static {
    AppInjector injector = new AppInjector();
    INSTANCE = injector;
  }
}
