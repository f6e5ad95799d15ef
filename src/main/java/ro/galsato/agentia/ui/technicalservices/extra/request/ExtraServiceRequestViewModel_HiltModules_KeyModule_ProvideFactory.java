package ro.galsato.agentia.ui.technicalservices.extra.request;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Presents KeyModule.provide as a Dagger Factory of String. A single stateless instance is created
 * when create first touches the holder class.
 */
public final class ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so the set never receives
    // a null key.
    return Preconditions.checkNotNullFromProvides(ExtraServiceRequestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
