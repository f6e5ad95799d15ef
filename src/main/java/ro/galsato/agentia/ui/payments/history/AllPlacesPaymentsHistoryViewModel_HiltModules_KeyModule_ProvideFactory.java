/*
 * Wraps the AllPlacesPaymentsHistoryViewModel key from KeyModule in a Dagger Factory. get
 * delegates to provide, which calls KeyModule.provide and throws if it returns null. create
 * returns one shared instance that InstanceHolder builds when first loaded, so repeated calls to
 * create never allocate.
 */
package ro.galsato.agentia.ui.payments.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllPlacesPaymentsHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
