/*
 * Registers AddConsumptionPlacesViewModel for view model lookup. BindsModule adds it to a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule contributes that same
 * name to a set of keys.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddConsumptionPlacesViewModel_HiltModules {
  private AddConsumptionPlacesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel")
    public abstract ViewModel binds(AddConsumptionPlacesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey on binds exactly, or the set entry and the map entry would name
      // different view models.
      return "ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel";
    }
  }
}
