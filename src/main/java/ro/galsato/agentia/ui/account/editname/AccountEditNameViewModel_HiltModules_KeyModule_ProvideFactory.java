/*
 * Exposes the view model key from KeyModule to Dagger as a Factory<String>, and all callers share
 * one factory instance.
 */
package ro.galsato.agentia.ui.account.editname;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so a caller never
    // receives a null key.
    return Preconditions.checkNotNullFromProvides(AccountEditNameViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on the first call to create(). That builds one shared instance
   * lazily, with JVM class-initialization rules and no explicit locking.
   */
  private static final class InstanceHolder {
    private static final AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
