/*
 * Adapts a one-argument Kotlin function to an Android click listener, passing the clicked view as
 * its argument.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class OnClickFunctionListener implements View.OnClickListener {
    private final Function1 listener;

    OnClickFunctionListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.invoke(view);
    }
}
