/*
 * Supplies the view model's key string through one shared factory. create returns a lazily built
 * singleton, and get returns KeyModule's string.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null key fails here instead
    // of entering the set.
    return Preconditions.checkNotNullFromProvides(InspectionScheduleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
