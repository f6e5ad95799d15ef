/*
 * Exposes KeyModule's MainAppViewModel name string as a Dagger factory. The factory holds no
 * state, so create() returns one instance kept in a nested holder class that Java initializes on
 * first use. Both get() and the static provide() return the module's string after Dagger's null
 * check.
 */
package ro.galsato.agentia.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MainAppViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
