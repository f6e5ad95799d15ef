/*
 * Gives Dagger the PhoneValidationViewModel key string through one factory instance that all
 * callers share, created lazily.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides raises an exception if the provides method returns null, so the key
    // set never gets a null entry.
    return Preconditions.checkNotNullFromProvides(PhoneValidationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on first access from create(), so the shared instance is built only once.
   */
  private static final class InstanceHolder {
    private static final PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
