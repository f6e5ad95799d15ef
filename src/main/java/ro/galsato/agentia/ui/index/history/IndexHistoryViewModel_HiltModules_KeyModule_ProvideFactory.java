/*
 * Exposes the IndexHistoryViewModel key string as a Factory, backed by a single shared instance.
 */
package ro.galsato.agentia.ui.index.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The holder class is initialised on first access, so every call returns the same lazily created
   * factory.
   */
  public static IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws if provide() returns null; the literal it returns never is.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IndexHistoryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
