/*
 * Exposes the ExtraServicesScheduleViewModel key string from KeyModule as an injectable factory,
 * sharing one stateless instance.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(ExtraServicesScheduleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the shared instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
