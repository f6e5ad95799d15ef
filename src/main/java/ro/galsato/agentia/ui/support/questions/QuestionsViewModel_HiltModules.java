/*
 * Registers QuestionsViewModel with Hilt. BindsModule contributes the bound instance to a
 * ViewModel map under the class's full name, and KeyModule contributes that same name to a string
 * set. Changing one literal without the other would put the map entry and the set key out of step.
 */
package ro.galsato.agentia.ui.support.questions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QuestionsViewModel_HiltModules {
  private QuestionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.support.questions.QuestionsViewModel")
    public abstract ViewModel binds(QuestionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.support.questions.QuestionsViewModel";
    }
  }
}
