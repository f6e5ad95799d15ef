/*
 * Builds a ChangePasswordViewModel for Dagger from a UserService and an AnalyticsService, each
 * obtained through a Provider held by the factory. create wraps the two providers, get resolves
 * them on each call, and newInstance passes the resolved services straight to the constructor.
 */
package ro.galsato.agentia.ui.account.changepassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.UserService;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ChangePasswordViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Because both providers are resolved on each call, every get yields a fresh view model. Any
    // sharing of the services comes from the providers' scoping.
    return newInstance(userServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ChangePasswordViewModel_Factory(userServiceProvider, analyticsServiceProvider);
  }

  public static ChangePasswordViewModel newInstance(UserService userService,
      AnalyticsService analyticsService) {
    return new ChangePasswordViewModel(userService, analyticsService);
  }
}
