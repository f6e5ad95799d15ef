/*
 * Supplies the AddConsumptionPlacesViewModel key string as a Factory. get() and provide() both
 * return KeyModule.provide() after a non-null check, and create() hands back a single shared
 * instance.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(AddConsumptionPlacesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built lazily, when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
