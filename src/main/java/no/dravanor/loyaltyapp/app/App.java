/*
 * Application subclass that owns the process-wide dependency graph and hands its parts to each
 * feature module through the Dependencies interfaces it implements. onCreate forces the Spanish
 * locale and builds the graph through AppInjector, which calls setComponent. It then installs the
 * font interceptor and initialises the push, consent, VCS and offers managers. It passes any
 * stored session to the post-authentication operation, then activates event logging and the
 * Picasso singleton. Each getter reads appComponent through checkNotNull, so calling one before
 * onCreate has injected the graph throws.
 */
package no.dravanor.loyaltyapp.app;

import android.app.Application;
import android.content.res.Configuration;

import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import common.app.core.base.ui.activity.LocaleHelper;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.loyalty.LoyaltyDependencies;
import lib.app.shared.modules.loyalty.LoyaltyProvider;
import lib.app.shared.modules.offers.OffersDependencies;
import lib.app.shared.modules.offers.OffersManager;
import lib.app.shared.modules.tracking.TrackerProvider;
import lib.app.shared.modules.tracking.TrackingDependencies;

import no.dravanor.loyaltyapp.app.component.AppComponent;
import no.dravanor.loyaltyapp.components.articles.ArticlesDependencies;
import no.dravanor.loyaltyapp.components.articles.ArticlesProvider;
import no.dravanor.loyaltyapp.components.identity.ConsentStatus;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.IdentityDependencies;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherDependencies;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;
import no.dravanor.loyaltyapp.components.pusher.PusherProvider;
import no.dravanor.loyaltyapp.components.shops.ShopsDependencies;
import no.dravanor.loyaltyapp.components.shops.ShopsProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsDependencies;
import no.dravanor.loyaltyapp.components.vcs.VcsProvider;
import no.dravanor.loyaltyapp.components.vcs.VcsStatus;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.WebDependencies;
import no.dravanor.loyaltyapp.components.web.di.provider.GameModule;
import no.dravanor.loyaltyapp.components.welcome.WelcomeDependencies;
import no.dravanor.loyaltyapp.components.welcome.WelcomeProvider;
import no.dravanor.loyaltyapp.parque_principado.R;

import shared.loyalty.core.common.config.OffersSettings;

public final class App extends Application implements ArticlesDependencies, OffersDependencies, IdentityDependencies,
    TrackingDependencies, ShopsDependencies, WelcomeDependencies, PusherDependencies, LoyaltyDependencies,
    WebDependencies, VcsDependencies {
  /**
   * Null until AppInjector.initialize calls setComponent during onCreate; once set it never
   * changes, because setComponent refuses a second component.
   */
  private AppComponent appComponent;

  /**
   * Hands a session stored from an earlier run to the post-authentication operation. Returns null
   * and does nothing when the component, its session provider or the current session is null;
   * otherwise calls the handler and returns Unit.INSTANCE, which onCreate ignores.
   */
  private final Unit registerSession() {
    AppComponent component = appComponent;
    if (component == null) {
      return null;
    }
    SessionProvider sessionProvider = component.getSessionProvider();
    if (sessionProvider == null) {
      return null;
    }
    AccessToken accessToken = sessionProvider.getSession();
    if (accessToken == null) {
      return null;
    }
    // Re-reads the field instead of reusing component. setComponent never replaces a non-null
    // component, so this check cannot fail once the one above has passed.
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    appComponent.getPostAuthenticationOperation().onSessionChanged(accessToken);

    return Unit.INSTANCE;
  }


  /**
   * The session store the interface asks for is the component's right options menu handler.
   */
  @Override public RightOptionsMenuHandler getSessionStore() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getRightOptionsMenuHandler();
  }

  /**
   * Push access is served by the component's pusher client.
   */
  @Override public PusherProvider getPusherProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getPusherClient();
  }

  @Override public IdentityConfig getIdentityConfig() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getIdentityConfig();
  }

  /**
   * VCS access is served by the component's VCS service.
   */
  @Override public VcsProvider getVcsProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getVcsService();
  }

  @Override public ShopsProvider getShopsProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getShopsRepository();
  }

  @Override public WelcomeProvider getWelcomeProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getWelcomeRepository();
  }

  /**
   * Tracking is served by the component's offer repository, not by a separate tracker object.
   */
  @Override public TrackerProvider getTrackerProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getOfferRepository();
  }

  @Override public OffersSettings getOffersSettings() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getOffersSettings();
  }

  @Override public ArticlesProvider getArticlesProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getArticlesRepository();
  }

  @Override public WebConfig getWebConfig() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getWebConfig();
  }

  /**
   * Loyalty is served by the component's message store.
   */
  @Override public LoyaltyProvider getLoyaltyProvider() {
    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent.getMessageStore();
  }

  /**
   * Exposes the whole graph to callers; throws if setComponent has not run yet.
   */
  public AppComponent getComponent() {

    AppComponent appComponent = this.appComponent;
    Intrinsics.checkNotNull(appComponent);
    return appComponent;
  }

  /**
   * Single-assignment setter: a second call throws RuntimeException and keeps the first component,
   * so the graph is built at most once per process.
   */
  public final void setComponent(AppComponent component) {
    Intrinsics.checkNotNullParameter(component, "component");
    if (this.appComponent != null) {
      throw new RuntimeException("application component already initialized!");
    } else {
      this.appComponent = component;
    }

  }

  /**
   * Reapplies the Spanish locale after the superclass has handled each configuration change.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    LocaleHelper.setLocale(this, new Locale("es"));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The locale is set first, before the graph is built and before any string resource such as
    // the font path is read below.
    LocaleHelper.setLocale(this, new Locale("es"));
    AppInjector injector = AppInjector.INSTANCE;
    // Builds the graph and stores it through setComponent; every later step that touches
    // appComponent depends on this call.
    injector.initialize(this);
    // Wraps view inflation with a Calligraphy interceptor: the font at R.string.font_path is the
    // default, and R.attr.fontPath is the attribute a view can use to pick another.
    ViewPump.Companion viewPumpCompanion = ViewPump.Companion;
    ViewPump.Builder viewPumpBuilder = viewPumpCompanion.builder();
    String fontPath = this.getString(R.string.font_path);
    int fontAttrId = R.attr.fontPath;
    CalligraphyConfig calligraphyConfig = (new CalligraphyConfig.Builder()).setDefaultFontPath(fontPath).setFontAttrId(fontAttrId).build();
    viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(calligraphyConfig));
    viewPumpCompanion.init(viewPumpBuilder.build());
    // The managers are initialised before registerSession, because the session-change handler it
    // calls may use them, as SessionChangeListener does with PusherManager and OffersManager.
    PusherManager.Companion.init(this);
    ConsentStatus.initialize(this);
    VcsStatus.initialize(this);
    OffersManager.Companion.init(this);
    // Runs after injection and manager setup; does nothing when no session is stored.
    this.registerSession();
    GameModule.INSTANCE.getWebComponent(this);
    // Activates app-event logging in the Facebook SDK for this application.
    com.facebook.appevents.AppEventsLogger.activateApp(this);
    // Images are downloaded through the component's OkHttp client, or with null passed when no
    // component is set. The result becomes Picasso's process-wide singleton, which Picasso accepts
    // only once.
    Picasso picasso = (new Picasso.Builder(this)).downloader(new com.jakewharton.picasso.OkHttp3Downloader(this.appComponent != null ? this.appComponent.getHttpClient() : null)).build();
    Picasso.setSingletonInstance(picasso);
  }
}
