/*
 * Makes QuestionAnswerViewModel known to Hilt through two Dagger modules. BindsModule puts the
 * instance into a ViewModel map keyed by the class's full name, and KeyModule adds that same name
 * to a string set. The two literals must stay identical, or the set key and the map entry would no
 * longer match.
 */
package ro.galsato.agentia.ui.support.questions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QuestionAnswerViewModel_HiltModules {
  private QuestionAnswerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel")
    public abstract ViewModel binds(QuestionAnswerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel";
    }
  }
}
