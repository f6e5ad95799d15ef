/*
 * Registers AddOrChangePhoneViewModel with Dagger by means of two modules that use one string as
 * their key: the view model's fully qualified class name.
 */
package ro.galsato.agentia.ui.account.changephone;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddOrChangePhoneViewModel_HiltModules {
  private AddOrChangePhoneViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel")

    public abstract ViewModel binds(AddOrChangePhoneViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same string to a set, and it must stay identical to the map key in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {

      return "ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel";
    }
  }
}
