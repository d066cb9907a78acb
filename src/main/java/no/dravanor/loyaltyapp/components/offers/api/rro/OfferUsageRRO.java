/*
 * Parsed from the use endpoint's answer and stored on an OfferRRO through setUsage; active_until
 * is kept as text.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

import org.threeten.bp.ZonedDateTime;

/**
 * How a member may use an offer: whether it is usable now, the uses left (null when not counted)
 * and, while an activation runs, the ISO-8601 time it ends.
 */
public final class OfferUsageRRO {
    private boolean usable;
    private Integer uses_left;
    private String active_until;

    public boolean getUsable() {
        return usable;
    }

    public Integer getUses_left() {
        return uses_left;
    }

    public String getActive_until() {
        return active_until;
    }

    /** Sets the activation to end the given number of seconds from now (0 ends it now). */
    public void updateActiveUntil(long seconds) {
        // Written in ZonedDateTime's own text form, which ZonedDateTime.parse reads back. Example:
        // 30 gives now plus 30 seconds.
        active_until = ZonedDateTime.now().plusSeconds(seconds).toString();
    }
}
