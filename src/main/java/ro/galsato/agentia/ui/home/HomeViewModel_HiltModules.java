/*
 * Registers HomeViewModel with Hilt's view model lookup. BindsModule puts the injected instance
 * into a ViewModel map under its class-name key. KeyModule adds the same string to a set of keys.
 */
package ro.galsato.agentia.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay equal to the string returned by KeyModule.provide, because both name the
     * same class.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.home.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.home.HomeViewModel";
    }
  }
}
