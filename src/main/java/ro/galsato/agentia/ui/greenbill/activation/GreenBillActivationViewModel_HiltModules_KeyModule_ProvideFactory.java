/*
 * Exposes the green bill activation view model's key string as a Dagger Factory. get() calls the
 * static provide(), which returns KeyModule.provide() after a null check.
 */
package ro.galsato.agentia.ui.greenbill.activation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one shared instance serves every caller. The holder class
    // creates it lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null. The wrapped method
    // returns a fixed literal.
    return Preconditions.checkNotNullFromProvides(GreenBillActivationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
