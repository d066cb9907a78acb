/*
 * Declares the app-wide objects that a component exposes, each through a no-argument getter.
 * DaggerAppComponent implements every getter by calling get() on a DoubleCheck provider, so
 * repeated calls on one component return the same object. DaggerLauncherComponent and
 * DaggerWebComponent take an AppComponent as their parent and reach these shared objects through
 * its getters, failing with a NullPointerException if a getter returns null.
 */
package no.dravanor.loyaltyapp.app.component;

import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import lib.loyalty.common.core.messages.MessageStore;
import lib.loyalty.common.core.offers.OfferRepository;

import no.dravanor.loyaltyapp.app.AppAnalytics;
import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.components.articles.ArticlesRepository;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherClient;
import no.dravanor.loyaltyapp.components.shops.ShopsRepository;
import no.dravanor.loyaltyapp.components.vcs.VcsService;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.welcome.WelcomeRepository;

import okhttp3.OkHttpClient;

import shared.loyalty.core.common.config.OffersSettings;

public interface AppComponent {

    VcsService getVcsService();

    IdentityConfig getIdentityConfig();

    /**
     * Read by both DaggerLauncherComponent and DaggerWebComponent, so changing this getter affects
     * both child components.
     */
    SessionProvider getSessionProvider();

    /**
     * DaggerAppComponent answers this from its identityRepository provider, not from its separate
     * sessionRepository provider of the same type.
     */
    IdentityRepository getIdentityRepository();

    WebConfig getWebConfig();

    PostAuthenticationOperation getPostAuthenticationOperation();

    RightOptionsMenuHandler getRightOptionsMenuHandler();

    NavigationList getNavigationList();

    OffersSettings getOffersSettings();

    /**
     * Type OkHttpClient is exposed as declared; DaggerAppComponent returns its cached okHttpClient
     * instance here.
     */
    OkHttpClient getHttpClient();

    ShopsRepository getShopsRepository();

    AppAnalytics getAppAnalytics();

    MessageStore getMessageStore();

    ArticlesRepository getArticlesRepository();

    PusherClient getPusherClient();

    OfferRepository getOfferRepository();

    WelcomeRepository getWelcomeRepository();
}
