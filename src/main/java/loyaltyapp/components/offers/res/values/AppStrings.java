package loyaltyapp.components.offers.res.values;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The offers module's string resources.
 */
public final class AppStrings {
    public static final int offer_has_expired_format = R.string.offer_has_expired_format;
    public static final int offer_multiple_use_format = R.string.offer_multiple_use_format;
    public static final int offer_not_available = R.string.offer_not_available;
    public static final int offer_not_yet_available_format = R.string.offer_not_yet_available_format;
    public static final int offer_single_use = R.string.offer_single_use;
    public static final int offer_usable = R.string.offer_usable;
    public static final int offer_usable_carbon = R.string.offer_usable_carbon;
    public static final int offer_used_or_sold_out = R.string.offer_used_or_sold_out;
    public static final int offer_used_or_sold_out_carbon = R.string.offer_used_or_sold_out_carbon;
    public static final int offers_activation_dialog = R.string.offers_activation_dialog;
    public static final int offers_activation_dialog_title = R.string.offers_activation_dialog_title;
    public static final int offers_activation_in_web_dialog = R.string.offers_activation_in_web_dialog;
    public static final int offers_activation_many_usage = R.string.offers_activation_many_usage;
    public static final int offers_activation_single_usage = R.string.offers_activation_one_usage;
    public static final int offers_alert = R.string.offers_activation_failed;
    public static final int offers_carbon_title = R.string.offers_carbon_title;
    public static final int offers_error = R.string.offers_scan_failed;
    public static final int offers_notice = R.string.offers_action_failed;
    public static final int offers_share_text = R.string.offers_share_text;
    public static final int offers_share_title = R.string.offers_share_chooser_title;
    public static final int offers_offer_expiration = R.string.offers_offer_expiration;
    public static final int seconds_text = R.string.seconds_text;
}
