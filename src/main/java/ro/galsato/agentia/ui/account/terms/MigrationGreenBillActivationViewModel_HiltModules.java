/*
 * Registers MigrationGreenBillActivationViewModel with Dagger. BindsModule adds it to a
 * string-keyed map of ViewModel bindings, and KeyModule puts the same class name into a set of
 * strings. The outer class and both modules have private constructors so they are never
 * instantiated.
 */
package ro.galsato.agentia.ui.account.terms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MigrationGreenBillActivationViewModel_HiltModules {
  private MigrationGreenBillActivationViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel")
    public abstract ViewModel binds(MigrationGreenBillActivationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the map key on binds, because both refer to the same view model class.
      return "ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel";
    }
  }
}
