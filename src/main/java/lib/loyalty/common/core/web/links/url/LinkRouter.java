/*
 * Chains three link handlers with a short-circuit OR. The order therefore fixes priority, and a
 * later handler never sees a link that an earlier one took.
 */
package lib.loyalty.common.core.web.links.url;

import android.content.Context;
import android.net.Uri;

import lib.loyalty.common.core.web.links.url.handlers.ActivityLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.NavigationLinkHandler;
import lib.loyalty.common.core.web.links.url.handlers.SessionLinkHandler;

/**
 * Offers a link to the navigation, session and activity handlers in turn; the first that takes
 * it wins.
 */
public final class LinkRouter {
    private final NavigationLinkHandler navigationLinkHandler;
    private final SessionLinkHandler sessionLinkHandler;
    private final ActivityLinkHandler activityLinkHandler;

    public LinkRouter(NavigationLinkHandler navigationLinkHandler, SessionLinkHandler sessionLinkHandler,
                      ActivityLinkHandler activityLinkHandler) {
        this.navigationLinkHandler = navigationLinkHandler;
        this.sessionLinkHandler = sessionLinkHandler;
        this.activityLinkHandler = activityLinkHandler;
    }

    public boolean route(Context context, Uri uri) {
        return navigationLinkHandler.handle(context, uri) || sessionLinkHandler.handle(uri)
                || activityLinkHandler.handle(uri);
    }
}
