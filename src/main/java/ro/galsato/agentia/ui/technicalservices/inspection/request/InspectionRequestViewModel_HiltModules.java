/*
 * Registers InspectionRequestViewModel with the injection graph under its fully qualified class
 * name. BindsModule places the instance in a string-keyed ViewModel map, and KeyModule adds that
 * same name to a string set.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InspectionRequestViewModel_HiltModules {
  private InspectionRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel")
    public abstract ViewModel binds(InspectionRequestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel";
    }
  }
}
