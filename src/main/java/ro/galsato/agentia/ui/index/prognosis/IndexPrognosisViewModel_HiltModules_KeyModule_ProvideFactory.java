/*
 * Exposes the IndexPrognosisViewModel key string as a Factory, backed by one shared instance.
 */
package ro.galsato.agentia.ui.index.prognosis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The nested holder is loaded on first use, so every call returns the same lazily created
   * factory.
   */
  public static IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if provide() returns null, which the literal it returns never is.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IndexPrognosisViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
