/*
 * Supplies the ChangeEmailViewModel key string to Dagger. get and provide both return
 * KeyModule.provide after checkNotNullFromProvides rejects a null.
 */
package ro.galsato.agentia.ui.account.changeemail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangeEmailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory has no state, so one instance, built when create first loads this holder, serves
   * every caller.
   */
  private static final class InstanceHolder {
    private static final ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
