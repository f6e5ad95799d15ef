/*
 * Lets Hilt's view model lookup find ExtraServiceRequestViewModel under its fully qualified class
 * name. BindsModule adds the view model to a ViewModel map keyed by that string, and KeyModule
 * adds the same string to a set of keys. The two literals must remain identical.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExtraServiceRequestViewModel_HiltModules {
  private ExtraServiceRequestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel")
    public abstract ViewModel binds(ExtraServiceRequestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel";
    }
  }
}
