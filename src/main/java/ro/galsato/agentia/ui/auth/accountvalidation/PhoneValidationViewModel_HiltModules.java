/*
 * Registers PhoneValidationViewModel with Dagger. BindsModule contributes the view model to a
 * string-keyed map of ViewModel bindings, and KeyModule contributes the same class name to a set
 * of strings. The private constructors on all three classes stop instantiation.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhoneValidationViewModel_HiltModules {
  private PhoneValidationViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel")
    public abstract ViewModel binds(PhoneValidationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this identical to the map key on binds, because both identify the same view model
      // class.
      return "ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel";
    }
  }
}
