/*
 * Registers AccountReactivationViewModel with Dagger through two modules, both keyed by the view
 * model's fully qualified class name written out as a string literal.
 */
package ro.galsato.agentia.ui.account.deactivate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountReactivationViewModel_HiltModules {
  private AccountReactivationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel")

    public abstract ViewModel binds(AccountReactivationViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same name to a set of strings, and it must stay identical to the map key in
     * BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {

      return "ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel";
    }
  }
}
