/*
 * Supplies the PaymentFlowViewModel key from KeyModule as a Dagger Factory of String. Both get and
 * the static provide call KeyModule.provide and pass the result through checkNotNullFromProvides,
 * which throws if the module returns null. create always returns one shared instance, held in
 * InstanceHolder.
 */
package ro.galsato.agentia.ui.payments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaymentFlowViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder idiom creates INSTANCE only when this nested class is first loaded. Class
   * initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
