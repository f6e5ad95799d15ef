/*
 * Exposes the SendMultipleIndexesViewModel key string as a Factory through one shared instance.
 */
package ro.galsato.agentia.ui.index;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The nested holder is loaded on first use, so every call returns the same single factory,
   * created lazily.
   */
  public static SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The value is a non-null literal, so the null check here never throws.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SendMultipleIndexesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
