/*
 * Supplies the KeyModule string key to Dagger as a Factory. get and the static provide both call
 * KeyModule.provide and pass the result through checkNotNullFromProvides, which throws if the
 * method returns null. create returns one shared instance from a holder class that the JVM
 * initializes only on first use.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConsumptionPlaceDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
