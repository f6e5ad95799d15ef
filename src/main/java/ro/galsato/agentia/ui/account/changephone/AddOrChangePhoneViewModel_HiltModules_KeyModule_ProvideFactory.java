/*
 * Supplies the AddOrChangePhoneViewModel key string to Dagger as a Factory<String>. The string is
 * read from KeyModule.provide, and checkNotNullFromProvides fails the call if it is null.
 */
package ro.galsato.agentia.ui.account.changephone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddOrChangePhoneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * A single stateless instance, created when create first touches this holder, is returned to
   * every caller.
   */
  private static final class InstanceHolder {
    private static final AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
