/*
 * Supplies the ContractsViewModel key string as a Factory. get() and provide() both return
 * KeyModule.provide() after a non-null check, and create() returns one shared instance.
 */
package ro.galsato.agentia.ui.contracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContractsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContractsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails immediately if the @Provides method yields null.
    return Preconditions.checkNotNullFromProvides(ContractsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is created on the first call to create().
   */
  private static final class InstanceHolder {
    private static final ContractsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContractsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
