/*
 * Hands the AccountTermsViewModel key string to Dagger through one lazily created, shared factory
 * instance.
 */
package ro.galsato.agentia.ui.account.terms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the provides method ever returned null, checkNotNullFromProvides would throw here instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(AccountTermsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created when this holder is first touched, which is on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
