/*
 * Serves the EmailValidationViewModel key string to Dagger. Every caller of create() receives the
 * same lazily created factory.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws through checkNotNullFromProvides if the provides method returns null, instead of
    // handing null onward.
    return Preconditions.checkNotNullFromProvides(EmailValidationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on the first call to create(), which gives exactly one
   * shared instance.
   */
  private static final class InstanceHolder {
    private static final EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
