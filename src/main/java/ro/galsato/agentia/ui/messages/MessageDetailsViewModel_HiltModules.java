/*
 * Registers MessageDetailsViewModel with Hilt's view model multibindings under its fully qualified
 * class name. BindsModule puts the injected view model into a map of ViewModel keyed by that name,
 * and KeyModule adds the same name to a set of strings. The two literals must stay identical, or
 * the key in the set will not match any map entry.
 */
package ro.galsato.agentia.ui.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MessageDetailsViewModel_HiltModules {
  private MessageDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.messages.MessageDetailsViewModel")
    public abstract ViewModel binds(MessageDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.messages.MessageDetailsViewModel";
    }
  }
}
