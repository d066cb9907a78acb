/*
 * Binds a router to one activity: processLink routes each link with that activity as the context,
 * so any screen it opens starts from that activity.
 */
package lib.loyalty.common.core.web.links.url;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The links of one web screen, routed from that screen.
 */
public final class WebViewModel {
    private final AppCompatActivity activity;
    private final LinkRouter linkRouter;

    public WebViewModel(AppCompatActivity activity, LinkRouter linkRouter) {
        this.activity = activity;
        this.linkRouter = linkRouter;
    }

    public boolean processLink(Uri uri) {
        return linkRouter.route(activity, uri);
    }
}
