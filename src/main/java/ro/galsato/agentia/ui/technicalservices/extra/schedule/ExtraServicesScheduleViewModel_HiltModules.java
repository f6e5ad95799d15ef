/*
 * Registers ExtraServicesScheduleViewModel with the injection graph under its fully qualified
 * class name. BindsModule puts the instance into a string-keyed ViewModel map, and KeyModule adds
 * the same name to a string set.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExtraServicesScheduleViewModel_HiltModules {
  private ExtraServicesScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel")
    public abstract ViewModel binds(ExtraServicesScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel";
    }
  }
}
