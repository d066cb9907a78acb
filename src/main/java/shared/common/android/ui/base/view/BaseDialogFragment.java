/*
 * A subclass that passes its dialog to configureDialog stops touches outside that dialog from
 * cancelling it.
 */
package shared.common.android.ui.base.view;

import android.app.Dialog;
import android.app.DialogFragment;

/**
 * A framework dialog fragment whose dialog is kept open by a touch outside it, so typed text is not
 * lost by a stray tap.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected void configureDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
    }
}
