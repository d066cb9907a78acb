/*
 * Builds the core objects from a CoreModule, which the Builder requires before build. initialize
 * wires three providers once, and the getters only delegate to them. CoreComponentProvider keeps
 * one component per Application, so the DoubleCheck-wrapped identity manager and authenticator act
 * as single instances for the whole application.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.di.module.CoreModule;
import no.dravanor.loyaltyapp.components.identity.di.module.CoreModule_ProvideAuthenticatorFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.CoreModule_ProvideConfigFactory;
import no.dravanor.loyaltyapp.components.identity.di.module.CoreModule_ProvideIdentityManagerFactory;

/**
 * The identity manager and the authenticator are built once per component; the config is read
 * from the application on every call.
 */
public final class DaggerCoreComponent implements CoreComponent {
    /**
     * Unscoped; both other providers receive this same provider, so they see the config as it
     * stands when they are first built.
     */
    private Provider<IdentityConfig> config;

    private Provider<IdentityManager> identityManager;

    private Provider<Authenticator> authenticator;

    private DaggerCoreComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Must be assigned first: the next two factories capture the provider reference at create
        // time and would otherwise hold null.
        this.config = CoreModule_ProvideConfigFactory.create(builder.coreModule);
        // DoubleCheck builds the manager on the first get and returns that same instance
        // afterwards, across threads as well.
        this.identityManager = DoubleCheck.provider(CoreModule_ProvideIdentityManagerFactory.create(builder.coreModule, config));
        this.authenticator = DoubleCheck.provider(CoreModule_ProvideAuthenticatorFactory.create(builder.coreModule, config));
    }

    @Override
    public IdentityConfig getConfig() {
        return config.get();
    }

    @Override
    public Authenticator getAuthenticator() {
        return authenticator.get();
    }

    @Override
    public IdentityManager getIdentityManager() {
        return identityManager.get();
    }

    public static final class Builder {
        private CoreModule coreModule;

        private Builder() {}

        public Builder coreModule(CoreModule coreModule) {
            // A null module throws NullPointerException here; a module that was never set fails
            // build with IllegalStateException.
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public CoreComponent build() {
            if (coreModule == null) {
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCoreComponent(this);
        }
    }
}
