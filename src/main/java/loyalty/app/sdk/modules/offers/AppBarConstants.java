package loyalty.app.sdk.modules.offers;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The carbon offer screen's layout.
 */
public final class AppBarConstants {
    public static final int activity_carbon = R.layout.activity_carbon;
}
