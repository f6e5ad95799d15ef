/*
 * Registers ConsumptionPlaceDetailsViewModel with Hilt's view model lookup through two Dagger
 * modules that share one string key, the class's fully qualified name. BindsModule puts the
 * injected view model into a map of ViewModel under that key, and KeyModule adds the same string
 * to a set of keys. The two strings must stay identical for the lookup to match.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConsumptionPlaceDetailsViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only groups the two modules.
   */
  private ConsumptionPlaceDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel")
    public abstract ViewModel binds(ConsumptionPlaceDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel";
    }
  }
}
