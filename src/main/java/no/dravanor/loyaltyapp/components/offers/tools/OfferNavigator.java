/*
 * Static helpers that keep no state. startScanning resumes the view's scanner only when the camera
 * permission is already held.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Opens what the offer scanning needs: the camera (asking for it first) and the NFC settings.
 */
public final class OfferNavigator {
    /** The request code whose grant opens the scanner. */
    public static final int CAMERA_REQUEST = 1;

    private OfferNavigator() {
    }

    public static void startScanning(Activity activity, OffersToolsView view) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            view.resumeScanning();
        } else {
            // Nothing here waits for the answer. The activity receives it with CAMERA_REQUEST and
            // has to resume scanning itself.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    public static void openSettings(Activity activity) {
        // Opens the system NFC settings screen, not this app's settings.
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
