/*
 * Builds an AppNavController from a UserService that is obtained from the stored provider on each
 * request.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppNavController_Factory implements Factory<AppNavController> {
  private final Provider<UserService> userServiceProvider;

  public AppNavController_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AppNavController get() {
    // The provider is queried on every get(), so whether controllers share one UserService depends
    // on how that provider is scoped.
    return newInstance(userServiceProvider.get());
  }

  public static AppNavController_Factory create(Provider<UserService> userServiceProvider) {
    return new AppNavController_Factory(userServiceProvider);
  }

  // Direct construction path for callers that already hold a UserService.
  public static AppNavController newInstance(UserService userService) {
    return new AppNavController(userService);
  }
}
