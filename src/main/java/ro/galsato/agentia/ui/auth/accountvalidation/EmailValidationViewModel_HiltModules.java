/*
 * Registers EmailValidationViewModel with Dagger. BindsModule adds it to a string-keyed map of
 * ViewModel bindings, and KeyModule adds its class name to a set of strings. The private
 * constructors on the holder and the modules keep them from being instantiated.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EmailValidationViewModel_HiltModules {
  private EmailValidationViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel")
    public abstract ViewModel binds(EmailValidationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string and the map key on binds must be kept equal, because both stand for this view
      // model class.
      return "ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel";
    }
  }
}
