/*
 * Exposes the KeyModule class-name string as a Dagger Factory<String> through a single shared
 * instance.
 */
package ro.galsato.agentia.ui.invoices.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Null-checks the result of KeyModule.provide and throws if it is null; get delegates here.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllPlacesInvoicesHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
