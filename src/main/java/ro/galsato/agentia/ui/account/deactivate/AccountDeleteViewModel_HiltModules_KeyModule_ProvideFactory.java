/*
 * Exposes the AccountDeleteViewModel key string to Dagger as a Factory<String>. get delegates to
 * provide, which returns KeyModule.provide after checkNotNullFromProvides rules out null.
 */
package ro.galsato.agentia.ui.account.deactivate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountDeleteViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory is stateless, so one instance, made when create first loads this holder, serves
   * all callers.
   */
  private static final class InstanceHolder {
    private static final AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
