/*
 * Registers AddPhoneViewModel with Dagger through two modules. BindsModule contributes the view
 * model to a string-keyed map of ViewModel bindings, and KeyModule contributes its class name to a
 * string set. The private constructors block instantiation.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddPhoneViewModel_HiltModules {
  private AddPhoneViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel")
    public abstract ViewModel binds(AddPhoneViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the map key on binds exactly, because both name the same class.
      return "ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel";
    }
  }
}
