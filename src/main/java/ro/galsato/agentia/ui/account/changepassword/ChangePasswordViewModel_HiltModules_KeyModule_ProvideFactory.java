/*
 * Supplies the ChangePasswordViewModel key string from KeyModule. Both get and the static provide
 * pass through Preconditions.checkNotNullFromProvides, which throws if the module returns null.
 */
package ro.galsato.agentia.ui.account.changepassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ChangePasswordViewModel key string. It is stateless, so one shared instance serves all
 * callers.
 */
public final class ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangePasswordViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created when create first loads this holder class, and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
