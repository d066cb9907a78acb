package no.dravanor.loyaltyapp.components.offers.api.rro;

import org.threeten.bp.ZonedDateTime;

/**
 * An offer as the member API returns it. Dates are ISO-8601 texts.
 */
public final class OfferRRO {
    private String usable_since;
    private String usable_until;
    private boolean sold_out;
    private OfferUsageRRO usage;

    public String getUsableSince() {
        return usable_since;
    }

    public String getUsableUntil() {
        return usable_until;
    }

    public OfferUsageRRO getUsage() {
        return usage;
    }

    public boolean isFuture() {
        return usable_since != null && ZonedDateTime.parse(usable_since).isAfter(ZonedDateTime.now());
    }

    public boolean isExpired() {
        return usable_until != null && ZonedDateTime.parse(usable_until).isBefore(ZonedDateTime.now());
    }

    public boolean isUsedOrSoldOut() {
        Integer usesLeft = usage.getUses_left();
        return sold_out || (usesLeft != null && usesLeft == 0);
    }
}
