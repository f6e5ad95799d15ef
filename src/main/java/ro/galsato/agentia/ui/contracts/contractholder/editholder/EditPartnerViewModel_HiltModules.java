/*
 * Registers EditPartnerViewModel with Hilt's view model lookup through two Dagger modules keyed by
 * the class's fully qualified name. BindsModule maps that string to the injected view model as a
 * ViewModel, and KeyModule adds the same string to a set of keys. The two strings must match
 * exactly.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditPartnerViewModel_HiltModules {
  private EditPartnerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel")
    public abstract ViewModel binds(EditPartnerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel";
    }
  }
}
