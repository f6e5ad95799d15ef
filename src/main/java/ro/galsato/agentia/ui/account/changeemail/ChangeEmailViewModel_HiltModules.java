/*
 * Registers ChangeEmailViewModel with Dagger through two modules that share one key: the view
 * model's fully qualified class name.
 */
package ro.galsato.agentia.ui.account.changeemail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeEmailViewModel_HiltModules {
  private ChangeEmailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map of ViewModel values under that key, which must match the
     * string KeyModule returns character for character.
     */
    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel")

    public abstract ViewModel binds(ChangeEmailViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel";
    }
  }
}
