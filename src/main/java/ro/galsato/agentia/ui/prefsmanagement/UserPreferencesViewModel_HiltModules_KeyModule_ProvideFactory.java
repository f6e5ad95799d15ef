/*
 * Wraps KeyModule.provide as a Factory of String, shared as one instance from a holder class.
 */
package ro.galsato.agentia.ui.prefsmanagement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, since @Provides results may not be null.
    return Preconditions.checkNotNullFromProvides(UserPreferencesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on the first call to create, which gives a lazy singleton under JVM class-init rules.
   */
  private static final class InstanceHolder {
    private static final UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
