/*
 * Registers PaymentsHistoryViewModel through two Dagger modules. KeyModule adds its class name to
 * a string set, and BindsModule binds the view model into a ViewModel map under the same string,
 * so the two literals must match exactly.
 */
package ro.galsato.agentia.ui.payments.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentsHistoryViewModel_HiltModules {
  private PaymentsHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel")
    public abstract ViewModel binds(PaymentsHistoryViewModel vm);
  }
}
