/*
 * Gives Dagger the AccountReactivationViewModel key string as a Factory<String>. get calls
 * provide, which takes the value from KeyModule.provide and passes it through
 * checkNotNullFromProvides to rule out null.
 */
package ro.galsato.agentia.ui.account.deactivate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountReactivationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless instance that create returns to every caller.
   */
  private static final class InstanceHolder {
    private static final AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
