/*
 * Registers PasswordResetViewModel for view model lookup. BindsModule adds it to a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule puts that same name
 * into a set of keys.
 */
package ro.galsato.agentia.ui.auth.passwordreset;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PasswordResetViewModel_HiltModules {
  private PasswordResetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel")
    public abstract ViewModel binds(PasswordResetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey on binds so the key set and the map agree.
      return "ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel";
    }
  }
}
