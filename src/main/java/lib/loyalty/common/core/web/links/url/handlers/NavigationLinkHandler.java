package lib.loyalty.common.core.web.links.url.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import lib.app.shared.modules.common.core.navigation.NavigationAction;
import lib.app.shared.modules.common.core.navigation.provider.NavigationActionProvider;

/**
 * Opens a navigation entry from a link of the form app://screen/{ActivityName}, when the entry
 * shows in the current scope.
 */
public final class NavigationLinkHandler {
    private final NavigationActionProvider navigationProvider;

    public NavigationLinkHandler(NavigationActionProvider navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    public boolean handle(Context context, Uri uri) {
        if (!"app".equals(uri.getScheme()) || !"screen".equals(uri.getHost())) return false;
        // Only entries the provider returns now are matched, so a screen hidden in the current
        // scope is declined.
        for (NavigationAction action : navigationProvider.getActions(context)) {
            Intent intent = action.createIntent(context);
            String className = intent.getComponent().getClassName();
            if (className.substring(className.lastIndexOf('.') + 1).equals(uri.getLastPathSegment())) {
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
