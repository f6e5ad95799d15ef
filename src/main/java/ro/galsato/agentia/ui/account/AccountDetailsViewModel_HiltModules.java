/*
 * Registers AccountDetailsViewModel with Hilt through two Dagger modules inside a holder with a
 * private constructor. BindsModule maps the view model under its fully qualified class name, and
 * KeyModule adds that name to a set of strings.
 */
package ro.galsato.agentia.ui.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountDetailsViewModel_HiltModules {
  private AccountDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.AccountDetailsViewModel")
    public abstract ViewModel binds(AccountDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey in BindsModule exactly, so the set entry and the map key refer to
      // the same view model.
      return "ro.galsato.agentia.ui.account.AccountDetailsViewModel";
    }
  }
}
