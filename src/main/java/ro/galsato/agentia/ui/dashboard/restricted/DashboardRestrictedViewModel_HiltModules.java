/*
 * Registers DashboardRestrictedViewModel with Hilt's view model lookup. BindsModule puts the
 * injected instance into a ViewModel map under the class-name key. KeyModule adds the same string
 * to a set of keys.
 */
package ro.galsato.agentia.ui.dashboard.restricted;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardRestrictedViewModel_HiltModules {
  private DashboardRestrictedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this map key equal to the string that KeyModule.provide returns, because both name the
     * same class.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel")
    public abstract ViewModel binds(DashboardRestrictedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel";
    }
  }
}
