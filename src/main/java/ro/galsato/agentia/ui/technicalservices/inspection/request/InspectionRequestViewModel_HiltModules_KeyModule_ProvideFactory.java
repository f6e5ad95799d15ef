/*
 * Exposes the InspectionRequestViewModel key string from KeyModule as an injectable factory,
 * reusing one stateless instance.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, which keeps null out of the key
    // set.
    return Preconditions.checkNotNullFromProvides(InspectionRequestViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the shared instance until create() first references it.
   */
  private static final class InstanceHolder {
    private static final InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
