/*
 * Wraps KeyModule.provide as a Factory of String, shared through one instance held in a holder
 * class.
 */
package ro.galsato.agentia.ui.support;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, as @Provides results may not be null.
    return Preconditions.checkNotNullFromProvides(ContactAndSupportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first call to create, which makes the singleton lazy under JVM class-init
   * rules.
   */
  private static final class InstanceHolder {
    private static final ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
