/*
 * Registers SendMultipleIndexesViewModel with Dagger. BindsModule maps it as a ViewModel under its
 * fully qualified class name, and KeyModule adds the same name to a set of strings.
 */
package ro.galsato.agentia.ui.index;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SendMultipleIndexesViewModel_HiltModules {
  private SendMultipleIndexesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string from KeyModule.provide(), or the set and the map will name
     * different entries.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel")
    public abstract ViewModel binds(SendMultipleIndexesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel";
    }
  }
}
