/*
 * Exposes the InspectionConfirmViewModel key string from KeyModule as an injectable factory, with
 * one shared stateless instance.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.confirm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method makes checkNotNullFromProvides throw instead of adding null to
    // the set.
    return Preconditions.checkNotNullFromProvides(InspectionConfirmViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single instance only when create() first loads it.
   */
  private static final class InstanceHolder {
    private static final InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
