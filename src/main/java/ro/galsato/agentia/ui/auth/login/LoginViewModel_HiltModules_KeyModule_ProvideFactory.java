package ro.galsato.agentia.ui.auth.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the LoginViewModel key string. It is stateless, so one shared instance serves all
 * callers.
 */
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide, so both paths return the same value.
    return provide();
  }

  public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the lazily created singleton held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails if the module method ever returns null, because a @Provides result may not be null
    // here.
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, on first use of InstanceHolder.
     */
    private static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
