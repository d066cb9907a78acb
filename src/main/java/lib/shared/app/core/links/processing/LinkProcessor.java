package lib.shared.app.core.links.processing;

import android.app.Activity;
import android.net.Uri;

/**
 * Handles the links that web pages open.
 */
public interface LinkProcessor {
    /**
     * Returns true when the link was handled here, so the web view must not load it.
     */
    boolean processLink(Activity activity, Uri uri);
}
