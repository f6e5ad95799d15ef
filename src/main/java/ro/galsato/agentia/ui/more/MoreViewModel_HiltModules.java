/*
 * Registers MoreViewModel with Hilt's view model multibindings. BindsModule puts the injected view
 * model into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that same
 * name to a string set. The literals must stay in sync, or the key will not find its map entry.
 */
package ro.galsato.agentia.ui.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreViewModel_HiltModules {
  private MoreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.more.MoreViewModel")
    public abstract ViewModel binds(MoreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.more.MoreViewModel";
    }
  }
}
