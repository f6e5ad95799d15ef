/*
 * Registers SendUsAMessageViewModel with Dagger multibindings. KeyModule adds its class name to a
 * string set, and BindsModule maps that name to the instance typed as ViewModel.
 */
package ro.galsato.agentia.ui.support.contact;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SendUsAMessageViewModel_HiltModules {
  private SendUsAMessageViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey in BindsModule so that both entries name the same view model.
      return "ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel")
    public abstract ViewModel binds(SendUsAMessageViewModel vm);
  }
}
