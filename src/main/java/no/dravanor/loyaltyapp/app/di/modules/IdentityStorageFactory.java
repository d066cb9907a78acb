/*
 * Dagger factory that returns a new IdentityStorage from AuthModule on each get() and rejects
 * null.
 */
package no.dravanor.loyaltyapp.app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import no.dravanor.loyaltyapp.components.identity.storage.IdentityStorage;

/**
 * A {@link Factory} for {@link AuthModule#provideIdentityStorage()}.
 */
public final class IdentityStorageFactory implements Factory<IdentityStorage> {
  private final AuthModule module;

  public IdentityStorageFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public IdentityStorage get() {
    // No instance is kept between calls; sharing one storage depends on scoping around this
    // factory.
    return Preconditions.checkNotNull(module.provideIdentityStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityStorage> create(AuthModule module) {
    return new IdentityStorageFactory(module);
  }
}
