/*
 * Exposes the IndexViewModel key string as a Factory, backed by a single shared instance.
 */
package ro.galsato.agentia.ui.index;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The holder class is initialised on first access, so every call returns the same lazily created
   * factory.
   */
  public static IndexViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if provide() returns null, but the value here is a literal
   * that is never null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IndexViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IndexViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndexViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
