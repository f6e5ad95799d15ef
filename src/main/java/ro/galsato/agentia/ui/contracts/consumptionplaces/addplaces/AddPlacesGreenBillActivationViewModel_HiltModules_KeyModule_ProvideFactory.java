/*
 * Supplies the AddPlacesGreenBillActivationViewModel key string as a Factory. get() and provide()
 * both return KeyModule.provide() after a non-null check, and create() returns one shared
 * instance.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the @Provides method returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(AddPlacesGreenBillActivationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created on first use of create().
   */
  private static final class InstanceHolder {
    private static final AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
