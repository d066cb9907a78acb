/*
 * Decides which state the member-card screen shows and handles its buttons. On each resume it
 * shows the guest panel if there is no current user. If rememberMe is true, it asks
 * IdentityManager for the user and shows verify-mail, card or error from the reply; otherwise it
 * shows the card from the Authenticator's stored data. sendVerificationEmail disables the button,
 * sends the request and enables the button again on any outcome. Every view call is guarded by a
 * null check on getView, since replies can arrive after the view is detached.
 */
package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.app.shared.modules.analytics.api.Analytics;
import app.shared.core.base.mvp.BasePresenter;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.VerificationEmailRRO;
import no.dravanor.loyaltyapp.components.identity.auth.AuthenticationType;
import no.dravanor.loyaltyapp.components.identity.auth.Customer;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public final class MemberCardQrCodePresenter extends BasePresenter<MemberCardQrCodeView> {
    private final Authenticator authenticator;
    private final Analytics analytics;
    private final IdentityManager identityManager;
    private final MemberIdParser memberIdParser;
    /**
     * When true, onResume first checks with the server whether the email is verified. When false,
     * the stored member data is shown without a request.
     */
    private final boolean rememberMe;

    public MemberCardQrCodePresenter(Authenticator authenticator, Analytics analytics, IdentityManager identityManager, MemberIdParser memberIdParser, boolean rememberMe) {
        super();
        this.authenticator = authenticator;
        this.analytics = analytics;
        this.identityManager = identityManager;
        this.memberIdParser = memberIdParser;
        this.rememberMe = rememberMe;
    }

    /**
     * Only a successful response with a body can lead to the card, and then only if the email is
     * verified; otherwise the verify-mail panel is shown. A non-success code or an empty body
     * shows the error panel.
     */
    private void handleUserResponse(Response<UserRRO> response) {
        UserRRO user = response.body();
        MemberCardQrCodeView v;
        if (response.isSuccessful() && user != null) {
            if (!user.hasVerifiedEmail()) {
                v = this.getView();
                if (v != null) {
                    v.showVerifyMail();
                }
            } else this.showMemberCard();
        } else {
            v = this.getView();
            if (v != null) {
                v.showQrCodeError();
            }
        }
    }

    /**
     * Logs the failure, shows the error toast and enables the verify button again so the user can
     * retry.
     */
    private void handleVerificationEmailError(Throwable error) {
        Timber.d("onSendVerificationEmailError: " + error.getMessage());
        MemberCardQrCodeView v = this.getView();
        if (v != null) {
            v.showErrorMessage();
        }

        // getView is read again rather than reusing v; the result is the same check.
        v = this.getView();
        if (v != null) {
            v.setVerifyButtonEnabled(true);
        }
    }

    /**
     * The status must equal "ok" exactly, case-sensitive, to show the confirmation dialog. A null
     * body or any other status gives the error toast.
     */
    private void handleVerificationEmailResponse(Response<VerificationEmailRRO> response) {
        VerificationEmailRRO verificationEmail = response.body();
        Timber.d("onSendVerificationEmailSuccess: " + (verificationEmail != null ? verificationEmail.getStatus() : null));

        MemberCardQrCodeView v;
        if (verificationEmail != null && verificationEmail.getStatus().equals("ok")) {
            v = this.getView();
            if (v != null) {
                v.showVerificationDialog();
            }
        } else {
            v = this.getView();
            if (v != null) {
                v.showErrorMessage();
            }
        }

        // Runs after either branch, so the button comes back whether or not the send worked.
        v = this.getView();
        if (v != null) {
            v.setVerifyButtonEnabled(true);
        }
    }

    /**
     * Fills every part of the card from the Authenticator. Nothing is done if no view is attached.
     */
    private void showMemberCard() {
        MemberCardQrCodeView v = this.getView();
        if (v != null) {
            v.showContent();
            String name = this.authenticator.getUserName();
            v.showMemberDetails(name, this.authenticator.getMemberId());
            // The int member id becomes its decimal string and passes through the parser before
            // encoding. With the default parser, 1234 is encoded as "1234".
            String memberId = this.memberIdParser.parse(String.valueOf(this.authenticator.getMemberId()));
            v.showQrCode(memberId);
            v.showBirthday(this.authenticator.getBirthday());
            // A null authentication type, or one other than EMAIL or MSISDN, leaves the login row
            // as inflated.
            AuthenticationType authenticationType = this.authenticator.getAuthenticationType();
            if (authenticationType != null) {
                switch (authenticationType) {
                    case EMAIL:
                        String email = this.authenticator.getEmail();
                        v.showEmail(email);
                        break;
                    case MSISDN:
                        Customer customer = this.authenticator.getMsisdn();
                        v.showMsisdn(customer);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void onResume() {
        // Tracked on every resume, so coming back to the screen counts as another opening.
        this.analytics.trackMemberCardOpened();
        if (this.authenticator.getCurrentUser() == null) {
            MemberCardQrCodeView v = this.getView();
            if (v != null) {
                v.showGuestView();
            }
        } else if (this.rememberMe) {
            // Each resume sends a new user request. It runs on the io scheduler, and the result is
            // delivered on the main thread because the handlers update views.
            this.identityManager.getUser(this.authenticator.getAccessToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<UserRRO>>() {
                @Override
                public final void call(Response<UserRRO> success) {
                    MemberCardQrCodePresenter presenter = MemberCardQrCodePresenter.this;
                    presenter.handleUserResponse(success);
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable error) {
                    // Any failure of the user request, such as network or parsing, shows the error
                    // panel.
                    MemberCardQrCodeView v = MemberCardQrCodePresenter.this.getView();
                    if (v != null) {
                        v.showQrCodeError();
                    }
                }
            });
        } else this.showMemberCard();
    }

    public final void sendVerificationEmail() {
        MemberCardQrCodeView v = this.getView();
        if (v != null) {
            // Disabled before the request so repeated taps can't send several emails while one is
            // pending.
            v.setVerifyButtonEnabled(false);
        }

        Observable request = this.identityManager.sendVerificationEmail(this.authenticator.getAccessToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The handlers are wrapped as Kotlin functions in ActionFunctionWrapper, which forwards
        // each item to them as an Rx Action1.
        ActionFunctionWrapper successAction = new ActionFunctionWrapper(new Function1<Response<VerificationEmailRRO>, Unit>() {
            @Override
            public Unit invoke(Response<VerificationEmailRRO> response) {
                MemberCardQrCodePresenter.this.handleVerificationEmailResponse(response);
                return Unit.INSTANCE;
            }
        });
        ActionFunctionWrapper errorAction = new ActionFunctionWrapper(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable error) {
                MemberCardQrCodePresenter.this.handleVerificationEmailError(error);
                return Unit.INSTANCE;
            }
        });
        // The request starts only here, after both callbacks are built.
        request.subscribe(successAction, errorAction);
    }

    /**
     * Forwards the guest login tap back to the view, which starts guest authentication.
     */
    public final void onGuestLoginClicked() {
        MemberCardQrCodeView v = this.getView();
        if (v != null) {
            v.openGuestAuthentication();
        }
    }
}
