/*
 * Wires the sign-in screen's objects from a CoreComponent and a LoginModule, both of which the
 * Builder requires before build. initialize creates every provider once; inject,
 * attachPasswordResetView and setMagicLinkFragment then pull from them. Presenters and the error
 * message factory sit behind DoubleCheck, so each is built lazily on first get and reused for the
 * life of this component. Config and identity manager are fetched from the core component on every
 * get.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import shared.common.android.ui.base.view.ErrorMessageFactory;

import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule_ProvideErrorMessageFactoryFactory;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule_ProvideEventBusFactory;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule_ProvideLoginPresenterFactory;
import no.dravanor.loyaltyapp.components.identity.dagger.modules.LoginModule_ProvidePasswordResetPresenterFactory;
import no.dravanor.loyaltyapp.components.identity.di.component.CoreComponent;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetDialog;
import no.dravanor.loyaltyapp.components.identity.login.passwordreset.PasswordResetPresenter;
import no.dravanor.loyaltyapp.components.identity.magicLink.MagicLinkFragment;

/**
 * One component per sign-in screen; its presenters and error texts are built once per component.
 */
public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Unscoped, so each get asks the core component again; the login presenter factory and the
     * password reset dialog both read it.
     */
    private Provider<IdentityConfig> config;

    private Provider<EventBus> eventBus;

    /**
     * Wrapped in DoubleCheck, so the activity and the password reset dialog receive the same
     * instance.
     */
    private Provider<ErrorMessageFactory> errorMessageFactory;

    private Provider<LoginPresenter> loginPresenter;

    private Provider<PasswordResetPresenter> passwordResetPresenter;

    /**
     * Held here only, and null until setMagicLinkFragment runs.
     */
    private MagicLinkFragment magicLinkFragment;

    private DaggerLoginComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final CoreComponent coreComponent = builder.coreComponent;
        this.config = new Factory<IdentityConfig>() {
            @Override
            public IdentityConfig get() {
                return Preconditions.checkNotNull(coreComponent.getConfig(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Kept local because only the two presenter factories use it; the core component holds it
        // behind its own DoubleCheck, so every get yields the same instance.
        Provider<IdentityManager> identityManager = new Factory<IdentityManager>() {
            @Override
            public IdentityManager get() {
                return Preconditions.checkNotNull(coreComponent.getIdentityManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Not wrapped in DoubleCheck, so each get calls the module, which returns the process-wide
        // default bus.
        this.eventBus = LoginModule_ProvideEventBusFactory.create(builder.loginModule);
        this.errorMessageFactory = DoubleCheck.provider(LoginModule_ProvideErrorMessageFactoryFactory.create(builder.loginModule));
        // Built on the first inject; a second inject into another LoginActivity with this
        // component gets the same presenter.
        this.loginPresenter = DoubleCheck.provider(LoginModule_ProvideLoginPresenterFactory.create(builder.loginModule, identityManager, config));
        this.passwordResetPresenter = DoubleCheck.provider(LoginModule_ProvidePasswordResetPresenterFactory.create(builder.loginModule, identityManager));
    }

    @Override
    public void inject(LoginActivity activity) {
        // The fields are assigned directly from another package, so they must be public; every
        // call overwrites them.
        activity.presenter = loginPresenter.get();
        activity.eventBus = eventBus.get();
        activity.errorMessageFactory = errorMessageFactory.get();
    }

    @Override
    public void attachPasswordResetView(PasswordResetDialog dialog) {
        dialog.passwordResetPresenter = passwordResetPresenter.get();
        dialog.config = config.get();
        dialog.errorMessageFactory = errorMessageFactory.get();
    }

    @Override
    public MagicLinkFragment getMagicLinkFragment() {
        return magicLinkFragment;
    }

    @Override
    public void setMagicLinkFragment(MagicLinkFragment fragment) {
        // The bus is set before the fragment is stored, so the fragment returned later by
        // getMagicLinkFragment already has its bus.
        fragment.eventBus = eventBus.get();
        this.magicLinkFragment = fragment;
    }

    public static final class Builder {
        private CoreComponent coreComponent;

        private LoginModule loginModule;

        private Builder() {}

        public Builder coreComponent(CoreComponent coreComponent) {
            // checkNotNull throws NullPointerException right away on a null argument.
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public Builder loginModule(LoginModule loginModule) {
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public LoginComponent build() {
            // A part that was never set fails here with IllegalStateException, not later inside a
            // provider.
            if (coreComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            if (loginModule == null) {
                throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoginComponent(this);
        }
    }
}
