/*
 * Registers AccountTermsViewModel with Dagger twice over. BindsModule contributes it to a
 * string-keyed map of ViewModel bindings, and KeyModule contributes its class name to a set of
 * strings. The private constructors prevent instantiation.
 */
package ro.galsato.agentia.ui.account.terms;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountTermsViewModel_HiltModules {
  private AccountTermsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.terms.AccountTermsViewModel")
    public abstract ViewModel binds(AccountTermsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal and the map key on binds must stay the same, because both identify the same
      // view model class.
      return "ro.galsato.agentia.ui.account.terms.AccountTermsViewModel";
    }
  }
}
