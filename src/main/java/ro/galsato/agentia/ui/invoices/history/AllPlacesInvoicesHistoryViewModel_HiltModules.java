/*
 * Registers AllPlacesInvoicesHistoryViewModel via two Dagger modules. KeyModule adds its qualified
 * class name to a Set<String>, and BindsModule binds the view model into a Map<String, ViewModel>
 * under that name.
 */
package ro.galsato.agentia.ui.invoices.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllPlacesInvoicesHistoryViewModel_HiltModules {
  private AllPlacesInvoicesHistoryViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string KeyModule.provide returns exactly, so a class rename means
     * updating both.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel")
    public abstract ViewModel binds(AllPlacesInvoicesHistoryViewModel viewModel);
  }
}
