/*
 * Registers InspectionConfirmViewModel with the injection graph by its fully qualified class name.
 * BindsModule maps that name to the instance in a ViewModel map, and KeyModule contributes the
 * same name to a string set.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.confirm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InspectionConfirmViewModel_HiltModules {
  private InspectionConfirmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel")
    public abstract ViewModel binds(InspectionConfirmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel";
    }
  }
}
