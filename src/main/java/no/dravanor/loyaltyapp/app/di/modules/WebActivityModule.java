/*
 * Builds the object chain behind one web screen's link handling. Three handlers (navigation,
 * session and activity) are made from the screen's activity and app-wide services, handed to a
 * LinkRouter, and the router is wrapped with the activity in a WebViewModel. The session handler
 * needs a LoginRepository and the view model needs the router, so those must be resolved first.
 * Each method builds a fresh object on every call and keeps no state, so any sharing of instances
 * comes only from how the using component scopes them.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import lib.loyalty.common.core.web.links.url.LinkRouter;
import lib.loyalty.common.core.web.links.url.WebViewModel;
import lib.loyalty.common.core.web.links.url.handlers.ActivityLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.NavigationLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.SessionLinkHandler;

import no.dravanor.loyaltyapp.app.NavigationList;
import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;
import no.dravanor.loyaltyapp.components.identity.session.LoginRepository;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

/**
 * The link routing of one web screen.
 */
public final class WebActivityModule {

    public final NavigationLinkHandler provideNavigationLinkHandler(NavigationList navigationList) {
        return new NavigationLinkHandler(navigationList);
    }

    /**
     * Each call makes a new LoginRepository, so two session handlers built from two calls do not
     * share one.
     */
    public final LoginRepository provideLoginRepository(Activity activity, IdentityRepository identityRepository) {
        return new LoginRepository();
    }

    public final SessionLinkHandler provideSessionLinkHandler(Activity activity, SessionProvider sessionProvider,
                                                              LoginRepository loginRepository) {
        return new SessionLinkHandler(activity, sessionProvider, loginRepository);
    }

    public final ActivityLinkHandler provideActivityLinkHandler(Activity activity) {
        return new ActivityLinkHandler(activity);
    }

    /**
     * The three handlers come from the provide methods above and are passed in the order the
     * LinkRouter constructor takes them.
     */
    public final LinkRouter provideLinkRouter(NavigationLinkHandler navigationLinkHandler,
                                              SessionLinkHandler sessionLinkHandler,
                                              ActivityLinkHandler activityLinkHandler) {
        return new LinkRouter(navigationLinkHandler, sessionLinkHandler, activityLinkHandler);
    }

    /**
     * Takes an AppCompatActivity rather than the plain Activity the handlers use, so a component
     * using this module must supply both bindings.
     */
    public final WebViewModel provideWebViewModel(AppCompatActivity activity, LinkRouter linkRouter) {
        return new WebViewModel(activity, linkRouter);
    }
}
