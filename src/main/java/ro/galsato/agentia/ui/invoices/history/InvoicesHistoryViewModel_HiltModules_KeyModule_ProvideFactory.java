/*
 * Provides the InvoicesHistoryViewModel key string as a Dagger Factory<String>, reusing one shared
 * instance.
 */
package ro.galsato.agentia.ui.invoices.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Wraps KeyModule.provide in checkNotNullFromProvides, which throws when the result is null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InvoicesHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is made once, on the first create call.
   */
  private static final class InstanceHolder {
    private static final InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
