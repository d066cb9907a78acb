/*
 * Builds a frame holding a JavaScript-enabled WebView with a horizontal progress bar laid over its
 * top. The holding screen then sets a client and turns on options before loading pages. The
 * options (external links, offline cache, location, progress) are flags read later: by
 * isExternalLink, by loadUrl, and by the inner ChromeClient. Location requests and file choosers
 * are parked in fields until the activity forwards its result through onPermissionsResult or
 * handleActivityResult. reset and onPageFinished share the clearHistory flag, so the history is
 * wiped only once the next page has loaded.
 */
package no.dravanor.loyaltyapp.components.core.web;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.Map;

import lib.shared.app.core.links.processing.LinkProcessor;

/**
 * A framework fragment, placed in a web screen's layout, that holds the screen's WebView: it loads
 * pages, walks back through their history, and handles location, file choosing, offline cache
 * and the progress bar for the screen.
 */
public class WebViewFragment extends Fragment {
    /**
     * The one permission this fragment checks and requests for page geolocation.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private WebView webView;
    private ProgressBar progressBar;
    private LinkProcessor linkProcessor;
    private WebViewFragmentCallbacks.PageListener callbacks;
    private boolean externalLinks;
    private boolean offlineCache;
    private boolean location;
    private boolean progress;
    /**
     * Set by reset and consumed by onPageFinished. Clearing after the new page finishes leaves
     * that page as the only history entry, so going back cannot reach pages from before the reset.
     */
    private boolean clearHistory;
    /**
     * Host of the last loadUrl; isExternalLink keeps web links to this host inside the view.
     */
    private String host;
    /**
     * Origin and callback of a location request waiting on the permission dialog; both are null
     * when none is pending.
     */
    private String geolocationOrigin;
    private GeolocationPermissions.Callback geolocationCallback;
    /**
     * Callback of an open file chooser, held until the activity's result arrives.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        webView = new WebView(context);
        // JavaScript and DOM storage are on for every page shown here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        // A FrameLayout draws later children on top, so the bar, added second and pinned to the
        // top, overlays the page. It starts hidden.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        FrameLayout layout = new FrameLayout(context);
        layout.addView(webView);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return layout;
    }

    public void setLinkProcessor(LinkProcessor linkProcessor) {
        this.linkProcessor = linkProcessor;
    }

    /**
     * Uses the view built in onCreateView, so it must be called after that; before it, webView is
     * null.
     */
    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setCallbacks(WebViewFragmentCallbacks.PageListener callbacks) {
        this.callbacks = callbacks;
    }

    public void enableExternalLinks() {
        externalLinks = true;
    }

    public void enableOfflineCache() {
        offlineCache = true;
    }

    public void enableLocation() {
        // Also requires onCreateView to have run. WebViewClientImpl may override this setting at
        // each page start with its own flag.
        location = true;
        webView.getSettings().setGeolocationEnabled(true);
    }

    public void enableProgressBar() {
        progress = true;
    }

    /**
     * Stops the page and hides it until the next one has loaded, whose history starts afresh.
     */
    public void reset() {
        webView.stopLoading();
        clearHistory = true;
        webView.setVisibility(View.INVISIBLE);
        // The bar shows only when enabled; the page stays hidden until showContent.
        if (progress) progressBar.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void loadUrl(Uri uri) {
        // Loads with an empty header map; WebViewClientImpl treats an empty map as headers
        // present, not as null.
        loadUrl(uri, Collections.emptyMap());
    }

    /**
     * With offline cache on, a device without a network is shown the cached page.
     */
    public void loadUrl(Uri uri, Map<String, String> headers) {
        // Recorded before loading so link checks on the new page compare against its host.
        host = uri.getHost();
        if (offlineCache) {
            // Connectivity is checked only here, per load. Offline, LOAD_CACHE_ELSE_NETWORK serves
            // any cached copy, however old. A connection lost after the call does not change the
            // mode until the next loadUrl.
            webView.getSettings().setCacheMode(isOnline() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(uri.toString(), headers);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Whether a link must leave the app: external links are allowed, it is not one of the app's
     * own (app://) links, and it is not a web link of the loaded page's host.
     */
    boolean isExternalLink(Uri uri) {
        // Examples with externalLinks on and the loaded host set: an https link to the same host
        // in any letter case stays; an http link to another host leaves; a mailto link leaves; an
        // app link stays; a web link without a host leaves. With externalLinks off, nothing
        // leaves.
        String scheme = uri.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        return externalLinks && !"app".equalsIgnoreCase(scheme)
                && !(web && uri.getHost() != null && uri.getHost().equalsIgnoreCase(host));
    }

    void onPageFinished() {
        // The flag is reset after use, so only the first page finished after reset clears history.
        if (clearHistory) {
            webView.clearHistory();
            clearHistory = false;
        }
        // Runs for every finished page, so the view becomes visible even when reset was never
        // called.
        showContent();
        if (callbacks != null) callbacks.onPageFinished();
    }

    /**
     * Answers the page's pending location request once the screen has the permission result.
     */
    public void onPermissionsResult() {
        if (geolocationCallback == null) return;
        // The permission is checked again rather than taken from the dialog's result. Passing
        // false for retain means the page's origin is asked anew next time.
        boolean granted = ContextCompat.checkSelfPermission(getActivity(), LOCATION) == PackageManager.PERMISSION_GRANTED;
        geolocationCallback.invoke(geolocationOrigin, granted, false);
        // Cleared so a second permission result cannot answer the same request twice.
        geolocationCallback = null;
    }

    /**
     * Hands the files chosen for the page's upload field (request 1) back to the page.
     */
    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (filePathCallback == null) return;
        // parseResult yields null for a cancelled chooser, which tells the page nothing was
        // picked. The callback must always be answered, or the page cannot open a chooser again.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no active network, which counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // With the bar disabled, progress is ignored entirely, including at 100.
            if (!progress) return;
            progressBar.setProgress(newProgress);
            // Any value below 100 shows the bar; 100 hides it. For example, 40 shows it at 40
            // percent.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answered at once in two cases. With location disabled, the page is denied, because
            // location is false. With the permission already granted, it is allowed. Only an
            // enabled but ungranted permission leads to a dialog.
            if (!location || ContextCompat.checkSelfPermission(getActivity(), LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, location, false);
                return;
            }
            geolocationOrigin = origin;
            geolocationCallback = callback;
            // The result reaches the activity under request code 0; the screen must call
            // onPermissionsResult for the page to get an answer.
            ActivityCompat.requestPermissions(getActivity(), new String[] {LOCATION}, 0);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Returning true claims the request. The chooser is started from the activity, so its
            // result arrives at the activity, which must pass it to handleActivityResult. A second
            // chooser before that replaces the parked callback.
            filePathCallback = callback;
            getActivity().startActivityForResult(params.createIntent(), 1);
            return true;
        }
    }
}
