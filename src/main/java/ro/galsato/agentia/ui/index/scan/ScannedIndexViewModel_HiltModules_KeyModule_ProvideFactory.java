/*
 * Supplies the KeyModule class-name string as a Dagger factory, shared through one instance.
 */
package ro.galsato.agentia.ui.index.scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Passes KeyModule.provide through checkNotNullFromProvides, which throws on a null result; get
   * just delegates here.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScannedIndexViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built on the first create call, and JVM class initialization makes
   * that happen once.
   */
  private static final class InstanceHolder {
    private static final ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
