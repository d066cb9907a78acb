package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewsKt {
    /**
     * Bit 2 of mask marks hiddenVisibility as omitted, which then defaults to View.GONE.
     */
    public static void setTextWithDefaultVisibility(TextView textView, String text, int hiddenVisibility, int mask, Object handler) {
        if ((mask & 2) != 0) {
            hiddenVisibility = View.GONE;
        }
        setTextWithVisibility(textView, text, hiddenVisibility);
    }

    /**
     * Null or empty text only applies hiddenVisibility, so the previous text stays set. Any other
     * text makes the view VISIBLE.
     */
    public static final void setTextWithVisibility(TextView textView, String text, int hiddenVisibility) {
        Intrinsics.checkNotNullParameter(textView, "$this$setTextWithVisibility");
        if (!(text == null || text.length() == 0)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return;
        }
        textView.setVisibility(hiddenVisibility);
    }
}
