/*
 * Registers SendReportViewModel with Dagger multibindings. KeyModule adds its class name to a
 * string set, and BindsModule maps that name to the instance typed as ViewModel.
 */
package ro.galsato.agentia.ui.support.contact;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SendReportViewModel_HiltModules {
  private SendReportViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so that the set entry and the map key name the
      // same view model.
      return "ro.galsato.agentia.ui.support.contact.SendReportViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.support.contact.SendReportViewModel")
    public abstract ViewModel binds(SendReportViewModel vm);
  }
}
