/*
 * Contract the presenter drives: methods that switch panels (content, guest, verify-mail, error),
 * setters for member data and the QR code, and feedback through the dialog, the toast and the
 * verify button's enabled state.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import java.util.Date;

import app.shared.core.base.mvp.BaseView;

import no.dravanor.loyaltyapp.components.identity.auth.Customer;

public interface MemberCardQrCodeView extends BaseView {
    void showContent();

    void showBirthday(Date birthday);

    void showEmail(String email);

    void showVerifyMail();

    void showMemberDetails(String name, int memberId);

    void openGuestAuthentication();

    void showQrCodeError();

    void showGuestView();

    void showVerificationDialog();

    void showMsisdn(Customer msisdn);

    void showQrCode(String memberId);

    void showErrorMessage();

    void setVerifyButtonEnabled(boolean enabled);
}
