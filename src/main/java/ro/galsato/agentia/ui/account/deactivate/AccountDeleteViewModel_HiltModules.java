/*
 * Registers AccountDeleteViewModel with Dagger through two modules that share one key: the view
 * model's fully qualified class name.
 */
package ro.galsato.agentia.ui.account.deactivate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountDeleteViewModel_HiltModules {
  private AccountDeleteViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Places the view model in a map of ViewModel values under that key, which must equal the
     * string returned by KeyModule below.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel")

    public abstract ViewModel binds(AccountDeleteViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel";
    }
  }
}
