/*
 * Exposes TechnicalServicesViewModel to Hilt through two Dagger modules. BindsModule adds the
 * instance to a ViewModel map keyed by the class's full name, and KeyModule adds the same name to
 * a string set. Both literals must match exactly for the key and the map entry to line up.
 */
package ro.galsato.agentia.ui.technicalservices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TechnicalServicesViewModel_HiltModules {
  private TechnicalServicesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel")
    public abstract ViewModel binds(TechnicalServicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel";
    }
  }
}
