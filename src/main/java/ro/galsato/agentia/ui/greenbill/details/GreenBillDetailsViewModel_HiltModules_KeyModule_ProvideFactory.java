/*
 * Exposes the green bill details view model's key string as a Dagger Factory. get() calls the
 * static provide(), which returns KeyModule.provide() after a null check.
 */
package ro.galsato.agentia.ui.greenbill.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The stateless factory is shared as a single instance, which the holder class creates only on
    // first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the wrapped @Provides method returns null. That method
    // returns a fixed literal.
    return Preconditions.checkNotNullFromProvides(GreenBillDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
