package loyaltyapp.components.offers.res.values;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The offers module's drawable resources.
 */
public final class AppDrawables {
    public static final int offer_placeholder = R.drawable.offer_placeholder;
}
