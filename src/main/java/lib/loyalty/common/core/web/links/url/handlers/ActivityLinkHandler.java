/*
 * Takes only mailto, tel and geo links, starting a view intent for them from the given activity.
 * Any other scheme returns false.
 */
package lib.loyalty.common.core.web.links.url.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links that no web page can show (mail, phone, maps) to the apps that open them.
 */
public final class ActivityLinkHandler {
    private final Activity activity;

    public ActivityLinkHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean handle(Uri uri) {
        String scheme = uri.getScheme();
        // A null scheme fails all three equals checks, so the link is declined.
        if (!"mailto".equals(scheme) && !"tel".equals(scheme) && !"geo".equals(scheme)) return false;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
