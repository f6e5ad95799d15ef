/*
 * Hooks AllPlacesPaymentsHistoryViewModel into the ViewModel lookup through two Dagger modules.
 * KeyModule contributes the class name to a set of strings, and BindsModule maps that same string
 * to the view model as a ViewModel. If the two literals drift apart, the key no longer matches its
 * entry.
 */
package ro.galsato.agentia.ui.payments.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllPlacesPaymentsHistoryViewModel_HiltModules {
  /**
   * Only the nested modules are used, so the outer class cannot be instantiated.
   */
  private AllPlacesPaymentsHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel")
    public abstract ViewModel binds(AllPlacesPaymentsHistoryViewModel vm);
  }
}
