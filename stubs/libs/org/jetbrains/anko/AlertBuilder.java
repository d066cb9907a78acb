// Stand-in for Anko's AlertBuilder (the library is not served): only the members the app calls.
package org.jetbrains.anko;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AlertBuilder<D extends DialogInterface> {
    void positiveButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    D show();
}
