package ro.galsato.agentia.ui.messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the MessagesViewModel key string. It is stateless, so one shared instance serves all
 * callers.
 */
public final class MessagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the lazily created singleton held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if the module method ever returns null, because a @Provides result may not be null
    // here.
    return Preconditions.checkNotNullFromProvides(MessagesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder only when it is first used, and class initialisation runs
   * once, so INSTANCE is built a single time without locking.
   */
  private static final class InstanceHolder {
    private static final MessagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
