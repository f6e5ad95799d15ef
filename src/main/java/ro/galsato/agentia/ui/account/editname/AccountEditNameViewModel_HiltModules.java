/*
 * Registers AccountEditNameViewModel with Dagger in two matching ways. BindsModule puts the view
 * model into a string-keyed map of ViewModel bindings, and KeyModule adds the same class name to a
 * set of strings. The private constructors stop anyone from instantiating these holders.
 */
package ro.galsato.agentia.ui.account.editname;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountEditNameViewModel_HiltModules {
  private AccountEditNameViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel")
    public abstract ViewModel binds(AccountEditNameViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this literal identical to the map key on binds, because both name the same view model
      // class.
      return "ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel";
    }
  }
}
