/*
 * Provides the AddPhoneViewModel key string to Dagger through one shared factory instance, which
 * is created lazily.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides turns a null return from provide into an exception.
    return Preconditions.checkNotNullFromProvides(AddPhoneViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on the first create() call, so the single instance exists only once it is needed.
   */
  private static final class InstanceHolder {
    private static final AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
