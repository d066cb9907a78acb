/*
 * Lets a Kotlin Function1 be used where RxJava expects an Action1: each emitted item goes to the
 * function, and its return value is dropped.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import kotlin.jvm.functions.Function1;
import rx.functions.Action1;

// Adapts a Kotlin function to an Rx action.
final class ActionFunctionWrapper implements Action1 {
    private final Function1 function;

    ActionFunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void call(Object item) {
        this.function.invoke(item);
    }
}
