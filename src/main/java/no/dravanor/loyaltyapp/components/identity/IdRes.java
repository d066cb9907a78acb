/*
 * Gives identity code one place for the view ids it looks up in its layouts. Each constant equals
 * the R.id value with the same name, so renaming an id in a layout means changing only the
 * right-hand side of one line here.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The identity screens' view ids.
 */
public final class IdRes {
    /**
     * The guest, verify-mail, QR-error and content views are separate ids, so code can show or
     * hide each of them on its own.
     */
    public static final int guestView = R.id.guestView;
    public static final int verifyMailView = R.id.verifyMailView;
    public static final int memberCardQrCodeErrorView = R.id.memberCardQrCodeErrorView;
    public static final int contentView = R.id.contentView;
    public static final int birthday = R.id.birthday;
    public static final int login = R.id.login;
    public static final int loginIcon = R.id.loginIcon;
    public static final int memberName = R.id.memberName;
    public static final int memberId = R.id.memberId;
    /**
     * Kept in the layout's snake case because the constant copies the resource name exactly.
     */
    public static final int guest_message = R.id.guest_message;
    public static final int toolbar = R.id.toolbar;
    public static final int guestLoginButton = R.id.guestLoginButton;
    public static final int verifyMailButton = R.id.verifyMailButton;
    public static final int memberCardQrCodeContainer = R.id.memberCardQrCodeContainer;
    public static final int memberCardQrCode = R.id.memberCardQrCode;
    public static final int magicLinkButton = R.id.magicLinkButton;
    public static final int emailField = R.id.emailField;
    public static final int loginEmail = R.id.loginEmail;
    public static final int loginPassword = R.id.loginPassword;
    public static final int loginButton = R.id.loginButton;
    public static final int forgotPasswordButton = R.id.forgotPasswordButton;
    public static final int magicLinkContainer = R.id.magicLinkContainer;
    public static final int profileName = R.id.profileName;
    public static final int profileEmail = R.id.profileEmail;
    /**
     * The license plate ids cover the list's container, the list, its progress view, its error
     * view and the save button, which are the views that fragment_license_plates is expected to
     * contain.
     */
    public static final int licensePlatesContainer = R.id.licensePlatesContainer;
    public static final int licensePlatesList = R.id.licensePlatesList;
    public static final int licensePlatesProgress = R.id.licensePlatesProgress;
    public static final int licensePlatesError = R.id.licensePlatesError;
    public static final int saveLicensePlatesButton = R.id.saveLicensePlatesButton;
}
