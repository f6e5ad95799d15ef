/*
 * Registers CardsViewModel through two Dagger modules. KeyModule contributes the fully qualified
 * class name to a string set, and BindsModule binds the view model into a ViewModel map keyed by
 * that same string. The two literals must match exactly.
 */
package ro.galsato.agentia.ui.payments.cards;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CardsViewModel_HiltModules {
  private CardsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.payments.cards.CardsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.payments.cards.CardsViewModel")
    public abstract ViewModel binds(CardsViewModel vm);
  }
}
