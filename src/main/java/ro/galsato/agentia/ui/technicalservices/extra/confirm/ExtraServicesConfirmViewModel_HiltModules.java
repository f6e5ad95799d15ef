/*
 * Makes ExtraServicesConfirmViewModel findable by Hilt's view model lookup under its fully
 * qualified class name. BindsModule puts the view model into a ViewModel map keyed by that string,
 * and KeyModule contributes the same string to a set of keys. Both literals must stay identical.
 */
package ro.galsato.agentia.ui.technicalservices.extra.confirm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExtraServicesConfirmViewModel_HiltModules {
  private ExtraServicesConfirmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel")
    public abstract ViewModel binds(ExtraServicesConfirmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel";
    }
  }
}
