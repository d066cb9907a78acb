/*
 * Robolectric tests of the offer text helpers. Offers are parsed from short JSON literals with
 * Gson and carry dates relative to now. Each assertion compares a helper's output with the app's
 * text or checks for null. Usage and expiry texts, the activation countdown in seconds and the
 * styled activation message are covered. Expected dates come from OfferDates.formatDate itself, so
 * the tests check which text is picked and its wording, not the date format.
 */
package no.dravanor.loyaltyapp.components.offers.tools.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZonedDateTime;

import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

@RunWith(RobolectricTestRunner.class)
public class OfferPresentationTest {
    /**
     * The helpers read their texts through this context's resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken once when the class loads, three days either side of now, so the margin keeps each
     * value past or future however long the tests run; toString() gives ISO-8601 text with offset
     * and zone, which is spliced into the JSON between single quotes.
     */
    private static final String PAST = ZonedDateTime.now().minusDays(3).toString();
    private static final String FUTURE = ZonedDateTime.now().plusDays(3).toString();

    /**
     * Gson parses leniently here, which lets the literals use unquoted keys and single-quoted
     * strings; fields missing from the JSON keep their Java defaults.
     */
    private static OfferRRO offer(String json) {
        return new Gson().fromJson(json, OfferRRO.class);
    }

    /**
     * Both values are spliced in as raw JSON, so callers pass a number, the word null or an
     * already quoted string; a Java null also works because concatenation turns it into the text
     * null, e.g. usable("1", null) builds {usage:{usable:true, uses_left:1, active_until:null}}.
     */
    private static OfferRRO usable(String usesLeft, String activeUntil) {
        return offer("{usage:{usable:true, uses_left:" + usesLeft + ", active_until:" + activeUntil + "}}");
    }

    @Test
    public void usageTextsOfUsableOffers() {
        // The count picks the singular or plural form: 1 gives the singular, while 3, and also 0,
        // give the plural.
        assertEquals("Te queda 1 uso", OfferUsageKt.getUsageString(usable("1", null), context));
        assertEquals("Te quedan 3 usos", OfferUsageKt.getUsageString(usable("3", null), context));
        assertEquals("Te quedan 0 usos", OfferUsageKt.getUsageString(usable("0", "''"), context));
        // With no uses_left, the plain and carbon helpers give different words for the same offer.
        assertEquals("Disponible", OfferUsageKt.getUsageString(usable("null", null), context));
        assertEquals("Canjeable", OfferUsageKt.getUsageCarbonString(usable("null", null), context));
        // An active_until in the past does not hide the count.
        assertEquals("Te quedan 2 usos", OfferUsageKt.getUsageCarbonString(usable("2", "'" + PAST + "'"), context));
        // still activated: no usage text
        assertNull(OfferUsageKt.getUsageString(usable("1", "'" + FUTURE + "'"), context));
        assertNull(OfferUsageKt.getUsageCarbonString(usable("1", "'" + FUTURE + "'"), context));
    }

    @Test
    public void usageTextsOfUnusableOffersInOrder() {
        // Each unusable offer differs by one field, which shows what selects each text: a future
        // usable_since gives its start date, a past usable_until gives its end date, uses_left 0
        // or sold_out gives the used-up text, and remaining uses with no dates give the generic
        // unavailable text.
        OfferRRO future = offer("{usable_since:'" + FUTURE + "', usage:{usable:false, uses_left:0}}");
        String day = OfferDates.formatDate(FUTURE);
        assertEquals("Disponible a partir del " + day, OfferUsageKt.getUsageString(future, context));
        assertEquals("Disponible a partir del " + day, OfferUsageKt.getUsageCarbonString(future, context));
        OfferRRO expired = offer("{usable_until:'" + PAST + "', usage:{usable:false, uses_left:0}}");
        assertEquals("Caducó el " + OfferDates.formatDate(PAST), OfferUsageKt.getUsageString(expired, context));
        OfferRRO used = offer("{usage:{usable:false, uses_left:0}}");
        assertEquals("Usada o agotada", OfferUsageKt.getUsageString(used, context));
        assertEquals("Ya canjeada o agotada", OfferUsageKt.getUsageCarbonString(used, context));
        // sold_out without any uses_left lands on the same text as zero uses left.
        OfferRRO soldOut = offer("{sold_out:true, usage:{usable:false}}");
        assertEquals("Usada o agotada", OfferUsageKt.getUsageString(soldOut, context));
        OfferRRO unavailable = offer("{usage:{usable:false, uses_left:2}}");
        assertEquals("No disponible", OfferUsageKt.getUsageString(unavailable, context));
        assertEquals("No disponible", OfferUsageKt.getUsageCarbonString(unavailable, context));
    }

    @Test
    public void expirationText() {
        // Only an end date still ahead yields an expiry line; a past or missing usable_until gives
        // null.
        assertEquals("Válida hasta el " + OfferDates.formatDate(FUTURE),
                OfferUsageKt.getExpirationString(offer("{usable_until:'" + FUTURE + "', usage:{}}"), context));
        assertNull(OfferUsageKt.getExpirationString(offer("{usable_until:'" + PAST + "', usage:{}}"), context));
        assertNull(OfferUsageKt.getExpirationString(offer("{usage:{}}"), context));
    }

    @Test
    public void activationTime() {
        // activatedUntilSeconds counts the seconds from now to active_until; the window of 90 to
        // 100 allows for the time spent between building the offer and reading it.
        OfferRRO running = usable("1", "'" + ZonedDateTime.now().plusSeconds(100) + "'");
        long left = OfferUsageKt.activatedUntilSeconds(running);
        assertTrue(left > 90 && left <= 100);
        assertFalse(OfferUsageKt.hasActivatedTimeExpired(running));
        OfferRRO ended = usable("1", "'" + ZonedDateTime.now().minusSeconds(100) + "'");
        // After the end the count goes negative rather than stopping at zero.
        assertTrue(OfferUsageKt.activatedUntilSeconds(ended) < -90);
        assertTrue(OfferUsageKt.hasActivatedTimeExpired(ended));
        // A missing active_until counts as expired.
        assertTrue(OfferUsageKt.hasActivatedTimeExpired(usable("1", null)));
    }

    @Test
    public void activationMessageIsFilledAndBold() {
        // The 30 is filled into the template, and the result must be a Spanned that carries the
        // styles.
        CharSequence message = ActivationTextKt.formatActivationMessage(30, context);
        assertEquals("Tienes 30 segundos para enseñar la oferta en caja.", message.toString());
        StyleSpan[] spans = ((Spanned) message).getSpans(0, message.length(), StyleSpan.class);
        // Two StyleSpans are expected; only the first one's style is checked.
        assertEquals(2, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
    }
}
