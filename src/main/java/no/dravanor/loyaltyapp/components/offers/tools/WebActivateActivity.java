/*
 * Companion.createIntent puts the page's Uri into the intent. onCreate reads it back and loads it
 * in a full-screen WebView that is built in code.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activates an offer on the web: shows the offer's activation page.
 */
public final class WebActivateActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    private static final String EXTRA_URI = "EXTRA_URI";

    public static final class Companion {
        public Intent createIntent(Context context, Uri uri) {
            return new Intent(context, WebActivateActivity.class).putExtra(EXTRA_URI, uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The Uri must be present, so the activity has to be started through createIntent.
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        webView.loadUrl(uri.toString());
    }
}
