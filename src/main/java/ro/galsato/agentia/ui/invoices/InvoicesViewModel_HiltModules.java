/*
 * Registers InvoicesViewModel through two Dagger modules. KeyModule contributes its qualified
 * class name to a Set<String>, and BindsModule maps the same string to the view model in a
 * Map<String, ViewModel>.
 */
package ro.galsato.agentia.ui.invoices;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InvoicesViewModel_HiltModules {
  private InvoicesViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.invoices.InvoicesViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must stay identical to the one KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.invoices.InvoicesViewModel")
    public abstract ViewModel binds(InvoicesViewModel viewModel);
  }
}
