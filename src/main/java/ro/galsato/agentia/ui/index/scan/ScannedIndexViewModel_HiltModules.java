/*
 * Registers ScannedIndexViewModel through two Dagger modules. KeyModule adds its qualified class
 * name to a Set<String>, and BindsModule maps that same string to the view model in a Map<String,
 * ViewModel>.
 */
package ro.galsato.agentia.ui.index.scan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScannedIndexViewModel_HiltModules {
  private ScannedIndexViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string KeyModule.provide returns, so renaming the class means
     * changing both.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel")
    public abstract ViewModel binds(ScannedIndexViewModel viewModel);
  }
}
