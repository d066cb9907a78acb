/*
 * Supplies an IdentityRepository from AuthModule.provideSessionRepository. That method takes no
 * arguments, so only the module is kept.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.components.identity.session.IdentityRepository;

/**
 * A {@link Factory} for {@link AuthModule#provideSessionRepository()}.
 */
public final class SessionRepositoryFactory implements Factory<IdentityRepository> {
  private final AuthModule module;

  public SessionRepositoryFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public IdentityRepository get() {
    // Each call asks the module again. The result has the IdentityRepository type that
    // LoginRepositoryFactory takes a provider for.
    return Preconditions.checkNotNull(module.provideSessionRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityRepository> create(AuthModule module) {
    return new SessionRepositoryFactory(module);
  }
}
