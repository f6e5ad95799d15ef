/*
 * Wraps KeyModule's AccountDetailsViewModel name as a stateless Dagger factory. create() always
 * returns the single instance held by the nested holder class. get() delegates to the static
 * provide(), which calls the module method and passes the result through checkNotNullFromProvides,
 * so a null from the module fails immediately.
 */
package ro.galsato.agentia.ui.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AccountDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
