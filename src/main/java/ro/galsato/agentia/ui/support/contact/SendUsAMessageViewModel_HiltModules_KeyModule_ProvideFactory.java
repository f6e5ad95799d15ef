/*
 * Wraps KeyModule.provide as a Factory of String, shared as one instance held in a holder class.
 */
package ro.galsato.agentia.ui.support.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, as @Provides results may not be null.
    return Preconditions.checkNotNullFromProvides(SendUsAMessageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first call to create, so the singleton is built lazily.
   */
  private static final class InstanceHolder {
    private static final SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
