/*
 * Formats the offers' ISO-8601 times as dd/MM/yyyy after moving the instant to the device's time
 * zone. Near midnight, the shown day can therefore differ from the day in the text.
 */
package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class OfferDates {
    private static final DateTimeFormatter DISPLAY_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Shows an ISO-8601 date-time as a day in the local time zone.
     */
    public static String formatDate(String isoDate) {
        return ZonedDateTime.parse(isoDate).withZoneSameInstant(ZoneId.systemDefault()).format(DISPLAY_FORMAT);
    }
}
