/*
 * Registers ChangePasswordViewModel with Dagger through two modules keyed by the same string: the
 * view model's fully qualified class name.
 */
package ro.galsato.agentia.ui.account.changepassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangePasswordViewModel_HiltModules {
  private ChangePasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into a map of ViewModel values under that string. Renaming or moving
     * the class means changing this key and the KeyModule string together.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel")

    public abstract ViewModel binds(ChangePasswordViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel";
    }
  }
}
