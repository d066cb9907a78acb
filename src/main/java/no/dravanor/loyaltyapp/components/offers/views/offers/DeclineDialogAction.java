/*
 * Shared function of one DialogInterface argument, used as the negative-button action of the
 * activation dialog; calling it does nothing and returns Unit.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeclineDialogAction extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
    public static final DeclineDialogAction INSTANCE = new DeclineDialogAction();

    DeclineDialogAction() {
        // 1 is the Lambda arity, matching the single parameter.
        super(1);
    }

    public final void onNoClicked(DialogInterface dialogInterface) {
        // Nothing to do when the user declines.
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface) {
        onNoClicked(dialogInterface);
        return Unit.INSTANCE;
    }
}
