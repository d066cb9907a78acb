/*
 * Builds a MemberCardQrCodePresenter for the activity graph. When get() runs, it pulls an
 * authenticator, an identity manager and a config from their own Providers and passes them to the
 * module's provider method. The constructor and the static create only store the module and the
 * three providers, so nothing is built before get() is called.
 */
package no.dravanor.loyaltyapp.components.identity.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityConfig;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodePresenter;

/**
 * A {@link Factory} for {@link ActivityModule#provideMemberCardQrCodePresenter}. A new presenter on every call.
 */
public final class ActivityModule_ProvideMemberCardQrCodePresenterFactory implements Factory<MemberCardQrCodePresenter> {
  private final ActivityModule module;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<IdentityManager> identityManagerProvider;

  private final Provider<IdentityConfig> configProvider;

  public ActivityModule_ProvideMemberCardQrCodePresenterFactory(ActivityModule module, Provider<Authenticator> authenticatorProvider, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.identityManagerProvider = identityManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MemberCardQrCodePresenter get() {
    // The three providers are read left to right on each call, so their own scoping decides
    // whether instances are shared. A null from the module fails here with a NullPointerException
    // carrying the message below, instead of reaching an injected field.
    return Preconditions.checkNotNull(module.provideMemberCardQrCodePresenter(authenticatorProvider.get(), identityManagerProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemberCardQrCodePresenter> create(ActivityModule module, Provider<Authenticator> authenticatorProvider, Provider<IdentityManager> identityManagerProvider, Provider<IdentityConfig> configProvider) {
    return new ActivityModule_ProvideMemberCardQrCodePresenterFactory(module, authenticatorProvider, identityManagerProvider, configProvider);
  }
}
