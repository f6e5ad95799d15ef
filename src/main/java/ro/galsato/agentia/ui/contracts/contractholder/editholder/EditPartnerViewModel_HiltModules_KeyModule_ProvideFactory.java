/*
 * Provides the EditPartnerViewModel key string to Dagger. get delegates to the static provide,
 * which calls KeyModule.provide and fails fast through checkNotNullFromProvides if the result is
 * null. create always returns the single instance held by InstanceHolder.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditPartnerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
