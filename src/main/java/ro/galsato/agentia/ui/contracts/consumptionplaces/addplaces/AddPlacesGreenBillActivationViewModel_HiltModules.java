/*
 * Registers AddPlacesGreenBillActivationViewModel for view model lookup. BindsModule adds it to a
 * map of ViewModel bindings keyed by its fully qualified class name, and KeyModule puts that same
 * name into a set of keys.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddPlacesGreenBillActivationViewModel_HiltModules {
  private AddPlacesGreenBillActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel")
    public abstract ViewModel binds(AddPlacesGreenBillActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the @StringKey on binds, so both multibinding entries refer to the same view
      // model.
      return "ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel";
    }
  }
}
