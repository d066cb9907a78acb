/*
 * Turns an offer's usage and date fields into display strings and activation timing.
 * hasActivatedTimeExpired decides whether an activation window is still running, and both
 * usage-string methods branch on it first. If the offer is usable and no window is running, they
 * describe how many uses are left. If a window is still running they return null. If the offer is
 * not usable they explain why, checking future, expired and used-or-sold-out in that order. The
 * two usage methods differ only in the resources chosen for the unlimited-uses and
 * used-or-sold-out texts.
 */
package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

import no.dravanor.loyaltyapp.parque_principado.R;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public final class OfferUsageKt {
    /**
     * Returns the signed number of whole seconds until active_until; a value 30 seconds ahead
     * gives 30 and a past value gives a negative count.
     */
    public static final long activatedUntilSeconds(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "$this$activatedUntilSeconds");
        // ZonedDateTime.parse expects an ISO-8601 date-time with offset or zone and throws on null
        // or malformed input, so callers must check active_until first.
        LocalDateTime activeUntil = LocalDateTime.ofInstant(ZonedDateTime.parse(offerRRO.getUsage().getActive_until()).toInstant(), ZoneId.systemDefault());
        LocalDateTime now = LocalDateTime.ofInstant(ZonedDateTime.now().toInstant(), ZoneId.systemDefault());
        return ChronoUnit.SECONDS.between(now, activeUntil);
    }

    /**
     * Returns null when the offer is expired or has no usableUntil; otherwise it returns the
     * expiration template filled with the formatted date.
     */
    public static final String getExpirationString(OfferRRO offerRRO, Context context) {
        Intrinsics.checkNotNullParameter(offerRRO, "$this$getExpirationString");
        Intrinsics.checkNotNullParameter(context, "context");
        if (!offerRRO.isExpired()) {
            String usableUntil = offerRRO.getUsableUntil();
            if (usableUntil != null) {
                String string = context.getString(R.string.offers_offer_expiration);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….offers_offer_expiration)");
                Object[] objArr = {OfferDates.formatDate(offerRRO.getUsableUntil())};
                String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                return format;
            }
        }
        return null;
    }

    public static final String getUsageCarbonString(OfferRRO offerRRO, Context context) {
        String str;
        Intrinsics.checkNotNullParameter(offerRRO, "$this$getUsageCarbonString");
        Intrinsics.checkNotNullParameter(context, "context");
        // Usable with no running activation: pick the uses-left wording. Usable with a running
        // activation falls to the next branch and yields null.
        if (offerRRO.getUsage().getUsable() && hasActivatedTimeExpired(offerRRO)) {
            Integer uses_left = offerRRO.getUsage().getUses_left();
            // Exactly one use left selects the single-use text; null means no count is tracked and
            // selects the plain usable text; any other count, such as 3, fills the multiple-use
            // format.
            if (uses_left == null || uses_left.intValue() != 1) {
                Integer uses_left2 = offerRRO.getUsage().getUses_left();
                if (uses_left2 == null) {
                    str = context.getString(R.string.offer_usable_carbon);
                } else {
                    String string = context.getString(R.string.offer_multiple_use_format);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ffer_multiple_use_format)");
                    Object[] objArr = {offerRRO.getUsage().getUses_left()};
                    String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                    str = format;
                }
            } else {
                str = context.getString(R.string.offer_single_use);
            }
            return str;
        } else if (offerRRO.getUsage().getUsable()) {
            return null;
        } else {
            // Order matters: an offer that is both future and expired would report the future
            // text, because isFuture is checked first.
            if (offerRRO.isFuture()) {
                String string2 = context.getString(R.string.offer_not_yet_available_format);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…not_yet_available_format)");
                String usableSince = offerRRO.getUsableSince();
                // A future offer must carry usableSince; a null value makes this check throw
                // instead of formatting.
                Intrinsics.checkNotNull(usableSince);
                Object[] objArr2 = {OfferDates.formatDate(usableSince)};
                String format2 = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
                Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(this, *args)");
                return format2;
            } else if (offerRRO.isExpired()) {
                String string3 = context.getString(R.string.offer_has_expired_format);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…offer_has_expired_format)");
                String usableUntil = offerRRO.getUsableUntil();
                // Likewise an expired offer must carry usableUntil.
                Intrinsics.checkNotNull(usableUntil);
                Object[] objArr3 = {OfferDates.formatDate(usableUntil)};
                String format3 = String.format(string3, Arrays.copyOf(objArr3, objArr3.length));
                Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(this, *args)");
                return format3;
            } else if (offerRRO.isUsedOrSoldOut()) {
                return context.getString(R.string.offer_used_or_sold_out_carbon);
            } else {
                // Fallback when the offer is unusable for none of the three checked reasons.
                return context.getString(R.string.offer_not_available);
            }
        }
    }

    /**
     * Same branching as getUsageCarbonString; only the unlimited-uses text and the
     * used-or-sold-out text come from different resources.
     */
    public static final String getUsageString(OfferRRO offerRRO, Context context) {
        String str;
        Intrinsics.checkNotNullParameter(offerRRO, "$this$getUsageString");
        Intrinsics.checkNotNullParameter(context, "context");
        if (offerRRO.getUsage().getUsable() && hasActivatedTimeExpired(offerRRO)) {
            Integer uses_left = offerRRO.getUsage().getUses_left();
            if (uses_left == null || uses_left.intValue() != 1) {
                Integer uses_left2 = offerRRO.getUsage().getUses_left();
                if (uses_left2 == null) {
                    str = context.getString(R.string.offer_usable);
                } else {
                    String string = context.getString(R.string.offer_multiple_use_format);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ffer_multiple_use_format)");
                    Object[] objArr = {offerRRO.getUsage().getUses_left()};
                    String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                    str = format;
                }
            } else {
                str = context.getString(R.string.offer_single_use);
            }
            return str;
        } else if (offerRRO.getUsage().getUsable()) {
            return null;
        } else {
            if (offerRRO.isFuture()) {
                String string2 = context.getString(R.string.offer_not_yet_available_format);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri…not_yet_available_format)");
                String usableSince = offerRRO.getUsableSince();
                Intrinsics.checkNotNull(usableSince);
                Object[] objArr2 = {OfferDates.formatDate(usableSince)};
                String format2 = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
                Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(this, *args)");
                return format2;
            } else if (offerRRO.isExpired()) {
                String string3 = context.getString(R.string.offer_has_expired_format);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri…offer_has_expired_format)");
                String usableUntil = offerRRO.getUsableUntil();
                Intrinsics.checkNotNull(usableUntil);
                Object[] objArr3 = {OfferDates.formatDate(usableUntil)};
                String format3 = String.format(string3, Arrays.copyOf(objArr3, objArr3.length));
                Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(this, *args)");
                return format3;
            } else if (offerRRO.isUsedOrSoldOut()) {
                return context.getString(R.string.offer_used_or_sold_out);
            } else {
                return context.getString(R.string.offer_not_available);
            }
        }
    }

    /**
     * True when there is no activation window at all, or when less than one whole second of it
     * remains.
     */
    public static final boolean hasActivatedTimeExpired(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "$this$hasActivatedTimeExpired");
        CharSequence active_until = offerRRO.getUsage().getActive_until();
        // The null-or-empty test short-circuits before activatedUntilSeconds, so an offer without
        // active_until never reaches the parse. Because seconds are truncated, 0.8 seconds
        // remaining counts as 0 and is already expired.
        return (active_until == null || active_until.length() == 0) || activatedUntilSeconds(offerRRO) < ((long) 1);
    }
}
