/*
 * Registers PaymentFlowViewModel through two Dagger modules. KeyModule adds the class name to a
 * set of strings, and BindsModule puts the view model into a ViewModel map under that same string.
 * The two literals must stay identical, or the key no longer matches its map entry.
 */
package ro.galsato.agentia.ui.payments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentFlowViewModel_HiltModules {
  /**
   * Only the nested modules are used, so the outer holder class cannot be instantiated.
   */
  private PaymentFlowViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.payments.PaymentFlowViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.payments.PaymentFlowViewModel")
    public abstract ViewModel binds(PaymentFlowViewModel vm);
  }
}
