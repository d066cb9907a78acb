/*
 * Adapts LoginModule.provideEventBus to Factory; DaggerLoginComponent uses it unscoped, so each
 * get goes back to the module.
 */
package no.dravanor.loyaltyapp.components.identity.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

/**
 * A {@link Factory} for {@link LoginModule#provideEventBus}. The default bus.
 */
public final class LoginModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final LoginModule module;

  public LoginModule_ProvideEventBusFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // The module returns EventBus.getDefault, so every call yields the same bus object; a null
    // would throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(LoginModule module) {
    return new LoginModule_ProvideEventBusFactory(module);
  }
}
