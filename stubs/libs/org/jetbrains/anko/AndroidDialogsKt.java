// Stand-in for Anko's alert(...) (the library is not served): a real platform dialog whose buttons
// run their functions.
package org.jetbrains.anko;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AndroidDialogsKt {
    private AndroidDialogsKt() {
    }

    public static AlertBuilder<DialogInterface> alert(Context context, CharSequence message, CharSequence title,
                                                       Function1<? super AlertBuilder<? extends DialogInterface>, Unit> init) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        AlertBuilder<DialogInterface> alert = new AlertBuilder<DialogInterface>() {
            @Override
            public void positiveButton(int text, Function1<? super DialogInterface, Unit> onClicked) {
                builder.setPositiveButton(text, (dialog, which) -> onClicked.invoke(dialog));
            }

            @Override
            public void negativeButton(int text, Function1<? super DialogInterface, Unit> onClicked) {
                builder.setNegativeButton(text, (dialog, which) -> onClicked.invoke(dialog));
            }

            @Override
            public DialogInterface show() {
                return builder.show();
            }
        };
        if (init != null) {
            init.invoke(alert);
        }
        return alert;
    }
}
