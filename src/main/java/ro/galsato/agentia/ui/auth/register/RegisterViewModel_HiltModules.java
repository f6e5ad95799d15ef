/*
 * Registers RegisterViewModel for view model lookup. BindsModule adds it to a map of ViewModel
 * bindings keyed by its fully qualified class name, and KeyModule puts that same name into a set
 * of keys.
 */
package ro.galsato.agentia.ui.auth.register;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegisterViewModel_HiltModules {
  private RegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.register.RegisterViewModel")
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Equal to the @StringKey on binds, so both entries point at one view model.
      return "ro.galsato.agentia.ui.auth.register.RegisterViewModel";
    }
  }
}
