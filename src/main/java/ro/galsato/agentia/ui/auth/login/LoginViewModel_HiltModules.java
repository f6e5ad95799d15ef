/*
 * Registers LoginViewModel for view model lookup. BindsModule adds it to a map of ViewModel
 * bindings keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * keys.
 */
package ro.galsato.agentia.ui.auth.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The returned name matches the @StringKey on binds, so the set entry and the map entry
      // refer to one view model.
      return "ro.galsato.agentia.ui.auth.login.LoginViewModel";
    }
  }
}
