/*
 * Supplies the TechnicalServicesViewModel key string by delegating to KeyModule.provide, with
 * Preconditions refusing a null. get and the static provide return the same checked value.
 */
package ro.galsato.agentia.ui.technicalservices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TechnicalServicesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder is loaded only on the first create call. One stateless factory instance then
   * serves every later request.
   */
  private static final class InstanceHolder {
    private static final TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
