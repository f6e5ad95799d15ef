/*
 * Registers InspectionScheduleViewModel with Hilt. BindsModule puts it into a string-keyed map of
 * ViewModel, and KeyModule adds the same string to a set of keys. Both strings must stay identical
 * so a set entry names its map entry.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InspectionScheduleViewModel_HiltModules {
  /**
   * The private constructor only groups the modules and is never instantiated.
   */
  private InspectionScheduleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel")
    public abstract ViewModel binds(InspectionScheduleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel";    }
  }
}
