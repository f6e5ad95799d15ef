/*
 * Registers GreenBillDetailsViewModel with Hilt's view model lookup. BindsModule puts the injected
 * instance into a ViewModel map under its class-name key. KeyModule adds the same string to a set
 * of keys.
 */
package ro.galsato.agentia.ui.greenbill.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GreenBillDetailsViewModel_HiltModules {
  private GreenBillDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this map key equal to the string that KeyModule.provide returns, since both name the
     * same class.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel")
    public abstract ViewModel binds(GreenBillDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel";
    }
  }
}
