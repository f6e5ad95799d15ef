/*
 * Registers ExtraServicesCategoryDetailsViewModel with Hilt's view model lookup through two Dagger
 * modules keyed by the class's fully qualified name. BindsModule adds the view model to a
 * ViewModel map under that string, and KeyModule adds the same string to a set of keys. The two
 * literals must match exactly.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExtraServicesCategoryDetailsViewModel_HiltModules {
  private ExtraServicesCategoryDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel")
    public abstract ViewModel binds(ExtraServicesCategoryDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel";
    }
  }
}
