package ro.galsato.agentia.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Holder for the two Hilt modules that register GalsatoViewModel. It has no instances of its own.
 */
public final class GalsatoViewModel_HiltModules {
  private GalsatoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts GalsatoViewModel into the ViewModel map under its fully qualified class name. The key
     * must match the string in KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.GalsatoViewModel")
    public abstract ViewModel binds(GalsatoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name key to the set of known view model keys. It must stay identical to
     * the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.GalsatoViewModel";
    }
  }
}
