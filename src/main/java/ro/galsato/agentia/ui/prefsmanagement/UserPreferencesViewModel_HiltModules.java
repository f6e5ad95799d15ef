/*
 * Registers UserPreferencesViewModel with Dagger multibindings through two modules. KeyModule adds
 * its class name to a set of strings, and BindsModule maps that same name to the view model as a
 * ViewModel.
 */
package ro.galsato.agentia.ui.prefsmanagement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserPreferencesViewModel_HiltModules {
  private UserPreferencesViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so that both entries match.
      return "ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel")
    public abstract ViewModel binds(UserPreferencesViewModel vm);
  }
}
