/*
 * Exposes KeyModule.provide as a Dagger Factory of String, so the view model key can join the set
 * of keys. One stateless instance is shared, created when the holder class is first touched by
 * create.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(ExtraServicesCategoryDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
