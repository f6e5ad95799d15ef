/*
 * Feeds the MigrationGreenBillActivationViewModel key string to Dagger through a single shared
 * Factory<String>, which is created lazily.
 */
package ro.galsato.agentia.ui.account.terms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the provides method makes checkNotNullFromProvides throw, so consumers of
    // the set never see null.
    return Preconditions.checkNotNullFromProvides(MigrationGreenBillActivationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class-initialization rules guarantee this single instance is built once, on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
