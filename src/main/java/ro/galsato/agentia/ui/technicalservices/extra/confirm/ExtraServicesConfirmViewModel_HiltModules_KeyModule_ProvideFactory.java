package ro.galsato.agentia.ui.technicalservices.extra.confirm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps KeyModule.provide as a Dagger Factory of String. A single stateless instance is created
 * the first time create reaches the holder class.
 */
public final class ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module ever returns null instead of the key string.
    return Preconditions.checkNotNullFromProvides(ExtraServicesConfirmViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
