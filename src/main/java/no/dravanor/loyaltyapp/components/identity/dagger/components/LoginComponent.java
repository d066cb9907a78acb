/*
 * Contract for the sign-in screen's wiring: two methods fill fields of the activity and of the
 * reset dialog, and a getter and setter pair holds the magic link fragment.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.components;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetDialog;
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkFragment;

/**
 * The sign-in screen's component: it fills the screen, its password reset dialog and its magic
 * link fragment.
 */
public interface LoginComponent {
    void inject(LoginActivity activity);

    void attachPasswordResetView(PasswordResetDialog dialog);

    /**
     * In DaggerLoginComponent this returns null until the setter has been called.
     */
    MagicLinkFragment getMagicLinkFragment();

    /**
     * Fills the fragment's bus and keeps it as the screen's magic link fragment.
     */
    void setMagicLinkFragment(MagicLinkFragment fragment);
}
