/*
 * Registers InvoicesHistoryViewModel through two Dagger modules. KeyModule adds its qualified
 * class name to a Set<String>, and BindsModule maps that same name to the view model in a
 * Map<String, ViewModel>.
 */
package ro.galsato.agentia.ui.invoices.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InvoicesHistoryViewModel_HiltModules {
  private InvoicesHistoryViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string KeyModule.provide returns, so renaming the class requires
     * updating both.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel")
    public abstract ViewModel binds(InvoicesHistoryViewModel viewModel);
  }
}
