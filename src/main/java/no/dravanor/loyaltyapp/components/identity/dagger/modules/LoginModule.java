/*
 * Holds the activity behind the sign-in screen and builds that screen's objects on request. Each
 * provide method makes a fresh object, except provideEventBus, which hands back the default bus.
 * DaggerLoginComponent calls these methods through its factory classes.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.modules;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import shared.common.android.ui.base.view.ErrorMessageFactory;

import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetPresenter;

public final class LoginModule {
    private final Activity activity;

    public LoginModule(Activity activity) {
        this.activity = activity;
    }

    public final EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    public final ErrorMessageFactory provideErrorMessageFactory() {
        // The activity passed to the constructor becomes the message factory's context.
        return new ErrorMessageFactory(activity);
    }

    public final LoginPresenter provideLoginPresenter(IdentityManager identityManager, IdentityConfig config) {
        // The session provider and the post-authentication operation are read from the config when
        // the presenter is built.
        return new LoginPresenter(identityManager, config.getSessionProvider(), config.getPostAuthenticationOperation());
    }

    public final PasswordResetPresenter providePasswordResetPresenter(IdentityManager identityManager) {
        return new PasswordResetPresenter(identityManager);
    }
}
