/*
 * Registers EmergencyPhonesViewModel with Hilt's view model multibindings under its fully
 * qualified class name. BindsModule maps the injected view model into a ViewModel map under that
 * key, and KeyModule adds the same name to a string set. The two literals must remain identical so
 * the set's key matches the map entry.
 */
package ro.galsato.agentia.ui.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EmergencyPhonesViewModel_HiltModules {
  private EmergencyPhonesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.more.EmergencyPhonesViewModel")
    public abstract ViewModel binds(EmergencyPhonesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.more.EmergencyPhonesViewModel";
    }
  }
}
