/*
 * Builds LoginViewModel objects for the Dagger graph from three providers of UserService,
 * AnalyticsService and AppNavController. The constructor only stores the providers, and get() asks
 * each one for a value and passes the three to newInstance, which runs the LoginViewModel
 * constructor. create() is the static way to wire this factory, and newInstance serves callers
 * that already hold the services.
 */
package ro.galsato.agentia.ui.auth.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.UserService;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  public LoginViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Every call asks each provider again, so whether the services are shared or new follows each
    // provider's own scope; the argument order must match the LoginViewModel constructor.
    return newInstance(userServiceProvider.get(), analyticsServiceProvider.get(), appNavControllerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    return new LoginViewModel_Factory(userServiceProvider, analyticsServiceProvider, appNavControllerProvider);
  }

  public static LoginViewModel newInstance(UserService userService, AnalyticsService analyticsService,
      AppNavController appNavController) {
    return new LoginViewModel(userService, analyticsService, appNavController);
  }
}
