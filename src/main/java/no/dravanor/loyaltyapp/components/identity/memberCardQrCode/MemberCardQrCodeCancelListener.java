/*
 * Stateless listener shared through INSTANCE for the verification dialog's negative button; it
 * cancels the dialog it is attached to and does nothing else.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import android.content.DialogInterface;

final class MemberCardQrCodeCancelListener implements DialogInterface.OnClickListener {
    public static final MemberCardQrCodeCancelListener INSTANCE = new MemberCardQrCodeCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
