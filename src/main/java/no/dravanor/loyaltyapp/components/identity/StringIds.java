/*
 * Exposes to identity code the string resources it shows or reads. Most are screen texts. The
 * three api_ entries instead hold configuration for the member API, and OAuthStore reads two of
 * those same resources directly from R.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The identity screens' texts.
 */
public final class StringIds {
    public static final int message_guest_state = R.string.message_guest_state;
    public static final int identity_member_id_format = R.string.identity_member_id_format;
    public static final int member_card_title = R.string.member_card_title;
    public static final int verification_dialog_cancel = R.string.verification_dialog_cancel;
    public static final int verification_dialog_confirm = R.string.verification_dialog_confirm;
    public static final int verification_dialog_message = R.string.verification_dialog_message;
    public static final int verification_email_error = R.string.verification_email_error;
    /**
     * From here on, several constant names differ from their resources: passwordResetTitle maps to
     * password_reset_title, and cancel and send map to identity_cancel and identity_send.
     */
    public static final int passwordResetTitle = R.string.password_reset_title;
    public static final int cancel = R.string.identity_cancel;
    public static final int send = R.string.identity_send;
    public static final int passwordResetSuccess = R.string.password_reset_success;
    public static final int passwordResetSent = R.string.password_reset_sent;
    public static final int login_title = R.string.login_title;
    public static final int magic_link_sent = R.string.magic_link_sent;
    /**
     * These three hold configuration, not text shown to users: the API base URL and the client
     * credentials that IdentityManager.create takes as arguments.
     */
    public static final int api_base_url = R.string.api_base_url;
    public static final int api_client_authorization = R.string.api_client_authorization;
    public static final int api_loyalty_club = R.string.api_loyalty_club;
    public static final int profile_title = R.string.profile_title;
    /**
     * Messages for adding, removing and validating license plates, including blank and duplicate
     * entries, plus the results of registering and unregistering them.
     */
    public static final int license_plates_add = R.string.license_plates_add;
    public static final int license_plates_remove = R.string.license_plates_remove;
    public static final int license_plate_hint = R.string.license_plate_hint;
    public static final int license_plate_blank = R.string.license_plate_blank;
    public static final int license_plate_duplicated = R.string.license_plate_duplicated;
    public static final int license_plates_registered = R.string.license_plates_registered;
    public static final int license_plates_register_error = R.string.license_plates_register_error;
    public static final int license_plates_unregistered = R.string.license_plates_unregistered;
    public static final int license_plates_unregister_error = R.string.license_plates_unregister_error;
    public static final int session_expired = R.string.session_expired;
}
