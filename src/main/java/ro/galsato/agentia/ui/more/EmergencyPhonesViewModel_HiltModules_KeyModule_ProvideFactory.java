/*
 * Supplies the EmergencyPhonesViewModel key string as a Factory<String>. get() and the static
 * provide() both call KeyModule.provide(), and checkNotNullFromProvides rejects a null result at
 * once. create() always returns the same holder-held instance.
 */
package ro.galsato.agentia.ui.more;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmergencyPhonesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built on the first access to create(), and JVM class initialisation makes this
   * lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
