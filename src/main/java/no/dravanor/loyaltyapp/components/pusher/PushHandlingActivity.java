/*
 * Starts the view intent for the push's address and finishes at once, so it shows nothing of its
 * own.
 */
package no.dravanor.loyaltyapp.components.pusher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the screen of a push message's "uri" extra: a screen of this app by its address
 * (loyaltyapp://offers, loyaltyapp://carbon, loyaltyapp://games, loyaltyapp://card), any other
 * address (a web page)
 * where the system opens it.
 */
public final class PushHandlingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent screen = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("uri")))
                .setPackage(getPackageName());
        // Tried first inside this package; if nothing here can handle the address, the package is
        // cleared so any app may.
        if (screen.resolveActivity(getPackageManager()) == null) {
            screen.setPackage(null);
        }
        startActivity(screen);
        finish();
    }
}
