/*
 * Exposes the email and phone icon resources to identity code.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The identity screens' icons.
 */
public final class DrawableIds {
    public static final int ic_email = R.drawable.ic_email;
    public static final int ic_phone = R.drawable.ic_phone;
}
