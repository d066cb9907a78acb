/*
 * Exposes the identity layouts. Some constant names differ from their resources: magicLink maps to
 * fragment_magic_link and passwordResetDialog to dialog_password_reset.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The identity screens' layouts.
 */
public final class LayoutRes {
    public static final int activity_member_card_qr_code = R.layout.activity_member_card_qr_code;
    public static final int magicLink = R.layout.fragment_magic_link;
    public static final int passwordResetDialog = R.layout.dialog_password_reset;
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_profile = R.layout.activity_profile;
    public static final int fragment_license_plates = R.layout.fragment_license_plates;
}
