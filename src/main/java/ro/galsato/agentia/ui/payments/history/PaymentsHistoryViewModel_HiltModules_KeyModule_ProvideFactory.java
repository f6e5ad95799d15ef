/*
 * Provides the PaymentsHistoryViewModel key string as a Dagger Factory. Both get and provide
 * return KeyModule.provide after checkNotNullFromProvides, which throws on null. create always
 * returns the single instance that InstanceHolder builds on first access.
 */
package ro.galsato.agentia.ui.payments.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaymentsHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers creating INSTANCE until create first runs, and it relies on class
   * initialization for thread-safe, single construction.
   */
  private static final class InstanceHolder {
    private static final PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
