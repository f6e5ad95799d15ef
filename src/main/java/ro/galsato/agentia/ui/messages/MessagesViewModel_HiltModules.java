/*
 * Adds MessagesViewModel to Hilt's view model multibindings. BindsModule places the injected view
 * model in a ViewModel map keyed by its fully qualified class name, and KeyModule contributes that
 * same name to a string set. Both literals must match exactly for the key lookup to find the map
 * entry.
 */
package ro.galsato.agentia.ui.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MessagesViewModel_HiltModules {
  private MessagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.messages.MessagesViewModel")
    public abstract ViewModel binds(MessagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.messages.MessagesViewModel";
    }
  }
}
