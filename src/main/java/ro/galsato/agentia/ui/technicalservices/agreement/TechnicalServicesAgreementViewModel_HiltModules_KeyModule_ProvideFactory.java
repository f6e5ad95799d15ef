/*
 * Returns the agreement view model's key string to Dagger through KeyModule.provide. Preconditions
 * throws if that call ever yields null, and get simply forwards to the static provide.
 */
package ro.galsato.agentia.ui.technicalservices.agreement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TechnicalServicesAgreementViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE lazily, when create first touches this holder. Since the factory
   * carries no fields, one shared instance suffices.
   */
  private static final class InstanceHolder {
    private static final TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
