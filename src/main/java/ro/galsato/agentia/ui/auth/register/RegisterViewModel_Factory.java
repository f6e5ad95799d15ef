/*
 * Creates RegisterViewModel objects for the Dagger graph from providers of UserService and
 * AppNavController. The constructor keeps both providers, and get() resolves them in order and
 * passes the values to newInstance, which runs the RegisterViewModel constructor; create() is the
 * static way to wire this factory.
 */
package ro.galsato.agentia.ui.auth.register;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.UserService;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  public RegisterViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Each call resolves both providers anew, so sharing depends on their scopes; argument order
    // follows the RegisterViewModel constructor.
    return newInstance(userServiceProvider.get(), appNavControllerProvider.get());
  }

  public static RegisterViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    return new RegisterViewModel_Factory(userServiceProvider, appNavControllerProvider);
  }

  public static RegisterViewModel newInstance(UserService userService,
      AppNavController appNavController) {
    return new RegisterViewModel(userService, appNavController);
  }
}
