/*
 * Routes each navigation in a web screen: first the link processor, then the fragment's
 * external-link rule, then an in-view load that carries custom headers. It also applies the
 * location setting at page start and reports finished pages to the fragment.
 */
package no.dravanor.loyaltyapp.components.core.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import lib.shared.app.core.links.processing.LinkProcessor;

/**
 * A web screen's client: links go to the link processor first; external ones leave the app when
 * the fragment allows it; the rest load in the web view, with the given headers if there are any.
 */
public class WebViewClientImpl extends WebViewClient {
    private final WebViewFragment fragment;
    private final Activity activity;
    private final LinkProcessor linkProcessor;
    private final Map<String, String> headers;
    private final boolean locationEnabled;

    public WebViewClientImpl(WebViewFragment fragment, Activity activity, LinkProcessor linkProcessor,
                             Map<String, String> headers, boolean locationEnabled) {
        this.fragment = fragment;
        this.activity = activity;
        this.linkProcessor = linkProcessor;
        this.headers = headers;
        this.locationEnabled = locationEnabled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs at every page start, so this constructor flag overrides whatever geolocation
        // setting the fragment applied earlier.
        view.getSettings().setGeolocationEnabled(locationEnabled);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // True from the processor means the link was handled, so the WebView must not load it.
        if (linkProcessor.processLink(activity, uri)) return true;
        if (fragment.isExternalLink(uri)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        // Without headers the WebView loads the link itself. With a map, even an empty one, the
        // link is reloaded through loadUrl so the headers go with it, and true stops the default
        // load.
        if (headers == null) return false;
        view.loadUrl(url, headers);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Lets the fragment clear pending history, show the page and notify its listener.
        fragment.onPageFinished();
    }
}
