/*
 * Exposes the CardsViewModel key string as a Dagger Factory. Both get and provide return
 * KeyModule.provide after a null check that throws on null. create hands back the single instance
 * that InstanceHolder creates lazily.
 */
package ro.galsato.agentia.ui.payments.cards;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CardsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
