/*
 * Builds the offer activation dialog message by inserting a bold seconds count and a bold unit
 * word into a localized template through Phrase.
 */
package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.squareup.phrase.Phrase;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.parque_principado.R;

public final class ActivationTextKt {
    public static final CharSequence formatActivationMessage(int seconds, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.offers_activation_dialog);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…offers_activation_dialog)");
        // String.valueOf renders the raw count, so 30 becomes "30" with no locale digit grouping
        // or padding.
        SpannableString spannableString = new SpannableString(String.valueOf(seconds));
        SpannableString spannableString2 = new SpannableString(context.getString(R.string.seconds_text));
        // Bold, spanning the whole string.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), 0);
        // Phrase needs the template to contain exactly these two keys: put fails for a key the
        // pattern lacks, and format fails if a key in the pattern is left unfilled. The returned
        // CharSequence keeps the bold spans.
        CharSequence message = Phrase.from(string).put("seconds_value_do_not_translate", spannableString).put("seconds_text_do_not_translate", spannableString2).format();
        Intrinsics.checkNotNullExpressionValue(message, "Phrase.from(usableDateRa…xt)\n            .format()");
        return message;
    }
}
