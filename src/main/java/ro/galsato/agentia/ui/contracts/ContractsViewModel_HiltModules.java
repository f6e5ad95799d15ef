/*
 * Registers ContractsViewModel for view model lookup. BindsModule adds it to a map of ViewModel
 * bindings keyed by its fully qualified class name, and KeyModule puts that same name into a set
 * of keys.
 */
package ro.galsato.agentia.ui.contracts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ContractsViewModel_HiltModules {
  private ContractsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.contracts.ContractsViewModel")
    public abstract ViewModel binds(ContractsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey on binds, keeping the set and the map in step.
      return "ro.galsato.agentia.ui.contracts.ContractsViewModel";
    }
  }
}
