/*
 * Registers IndexViewModel with Dagger in two places: BindsModule maps it as a ViewModel under its
 * fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package ro.galsato.agentia.ui.index;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IndexViewModel_HiltModules {
  private IndexViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string returned by KeyModule.provide(), so the map entry
     * and the set entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.index.IndexViewModel")
    public abstract ViewModel binds(IndexViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.index.IndexViewModel";
    }
  }
}
