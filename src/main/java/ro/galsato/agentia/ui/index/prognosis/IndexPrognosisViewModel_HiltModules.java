/*
 * Registers IndexPrognosisViewModel with Dagger. BindsModule maps it as a ViewModel under its
 * fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package ro.galsato.agentia.ui.index.prognosis;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IndexPrognosisViewModel_HiltModules {
  private IndexPrognosisViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string from KeyModule.provide(), so the map entry and the set
     * entry stay paired.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel")
    public abstract ViewModel binds(IndexPrognosisViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel";
    }
  }
}
