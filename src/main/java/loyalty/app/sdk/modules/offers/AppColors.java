package loyalty.app.sdk.modules.offers;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The carbon offer screen's colours.
 */
public final class AppColors {
    public static final int use_button_disabled = R.color.use_button_disabled;
    public static final int use_button_enabled = R.color.use_button_enabled;
}
