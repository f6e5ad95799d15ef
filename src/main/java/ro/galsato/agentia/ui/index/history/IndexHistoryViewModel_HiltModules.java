/*
 * Registers IndexHistoryViewModel with Dagger. BindsModule maps it as a ViewModel under its fully
 * qualified class name, and KeyModule adds that same name to a set of strings.
 */
package ro.galsato.agentia.ui.index.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IndexHistoryViewModel_HiltModules {
  private IndexHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string in KeyModule.provide() exactly, so both entries refer to the
     * same view model.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.index.history.IndexHistoryViewModel")
    public abstract ViewModel binds(IndexHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.index.history.IndexHistoryViewModel";
    }
  }
}
