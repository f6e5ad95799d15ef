/*
 * Registers MainAppViewModel with Hilt through two Dagger modules nested in a holder that cannot
 * be instantiated. BindsModule adds the view model to a ViewModel map keyed by its fully qualified
 * class name, and KeyModule contributes that same name to a set of strings.
 */
package ro.galsato.agentia.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainAppViewModel_HiltModules {
  private MainAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.MainAppViewModel")
    public abstract ViewModel binds(MainAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule, so the set entry and the map key name the
      // same class.
      return "ro.galsato.agentia.ui.MainAppViewModel";
    }
  }
}
