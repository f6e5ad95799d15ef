/*
 * Gives Dagger the view model's key string by calling KeyModule.provide, and Preconditions rejects
 * a null result. get and the static provide both go through this same check.
 */
package ro.galsato.agentia.ui.support.questions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QuestionAnswerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when create first reads INSTANCE. That yields one lazily
   * made, stateless factory shared by all callers.
   */
  private static final class InstanceHolder {
    private static final QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
