/*
 * Parsed by field name from the member API's JSON, then changed in place by the presenter:
 * setLiked after a like succeeds and setUsage after a use. The date checks parse the ISO-8601
 * texts against the current clock on every call, so their answer changes as time passes. usage
 * feeds isUsedOrSoldOut and the state of the activate button.
 */
package no.dravanor.loyaltyapp.components.offers.api.rro;

import org.threeten.bp.ZonedDateTime;

/**
 * An offer as the member API returns it, with the member's like and usage. Dates are ISO-8601 texts.
 */
public final class OfferRRO {
    private int id;
    private OfferDisplayRRO display;
    private String thumbnail_image;
    private String large_image;
    private boolean liked;
    private boolean usage_authorization_token_required;
    private int activation_seconds;
    private Integer max_uses;
    private String activation_url;
    private String usable_since;
    private String usable_until;
    private boolean sold_out;
    private OfferUsageRRO usage;

    public int getId() {
        return id;
    }

    public OfferDisplayRRO getDisplay() {
        return display;
    }

    public String getThumbnailImage() {
        return thumbnail_image;
    }

    public String getLargeImage() {
        return large_image;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getUsageAuthorizationTokenRequired() {
        return usage_authorization_token_required;
    }

    /** How long an activation lasts, in seconds. */
    public int getActivationSeconds() {
        return activation_seconds;
    }

    /** How many times a member may use the offer; null when not limited. */
    public Integer getMaxUses() {
        return max_uses;
    }

    /** The page on which the offer is activated, when it is activated on the web. */
    public String getActivationUrl() {
        return activation_url;
    }

    public String getUsableSince() {
        return usable_since;
    }

    public String getUsableUntil() {
        return usable_until;
    }

    public OfferUsageRRO getUsage() {
        return usage;
    }

    public void setUsage(OfferUsageRRO usage) {
        this.usage = usage;
    }

    public boolean isFuture() {
        // True only while usable_since still lies ahead. A missing date means the offer is never
        // future.
        return usable_since != null && ZonedDateTime.parse(usable_since).isAfter(ZonedDateTime.now());
    }

    public boolean isExpired() {
        // A missing usable_until means the offer never expires.
        return usable_until != null && ZonedDateTime.parse(usable_until).isBefore(ZonedDateTime.now());
    }

    public boolean isUsedOrSoldOut() {
        // A uses_left of 0 counts as used up, while null means uses are not counted and only
        // sold_out decides. Example: uses_left 2 with sold_out false gives false.
        Integer usesLeft = usage.getUses_left();
        return sold_out || (usesLeft != null && usesLeft == 0);
    }
}
