/*
 * Shows a one-button alert that confirms an accepted scan. The host must hand it the screen with
 * setCarbonActivity before showing it, and pressing OK replays that screen's back press.
 */
package app.offers.scan;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.offers.R;
import no.dravanor.loyaltyapp.components.offers.views.offers.CarbonActivity;

/**
 * Tells the member that the scanned code was accepted; closing it takes the carbon screen back
 * from the scanner to its offer.
 */
public final class BarcodeDialogFragment extends DialogFragment {
    public static final String TAG = "BarcodeDialogFragment";

    /**
     * Set from outside and not saved with the fragment, so a dialog that the system recreates has
     * it null unless the host sets it again; OK then only closes the dialog.
     */
    private CarbonActivity carbonActivity;

    public void setCarbonActivity(CarbonActivity carbonActivity) {
        this.carbonActivity = carbonActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.offers_scan_success)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (carbonActivity != null) {
                        carbonActivity.onBackPressed();
                    }
                })
                .create();
    }
}
