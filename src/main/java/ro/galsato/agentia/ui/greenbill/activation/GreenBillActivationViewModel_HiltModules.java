/*
 * Registers GreenBillActivationViewModel with Hilt's view model lookup. BindsModule puts the
 * injected instance into a ViewModel map under its class-name key. KeyModule adds the same string
 * to a set of keys.
 */
package ro.galsato.agentia.ui.greenbill.activation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GreenBillActivationViewModel_HiltModules {
  private GreenBillActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay equal to the string returned by KeyModule.provide, because both identify
     * the same class.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel")
    public abstract ViewModel binds(GreenBillActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel";
    }
  }
}
