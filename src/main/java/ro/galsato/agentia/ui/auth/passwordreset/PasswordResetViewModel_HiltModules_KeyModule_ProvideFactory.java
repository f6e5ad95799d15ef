/*
 * Supplies the PasswordResetViewModel key string as a Factory. get() and provide() both return
 * KeyModule.provide() after a non-null check, and create() always returns the one shared instance.
 */
package ro.galsato.agentia.ui.auth.passwordreset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides fails at once if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PasswordResetViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
