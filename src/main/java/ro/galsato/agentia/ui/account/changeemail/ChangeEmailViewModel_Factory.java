/*
 * Builds a ChangeEmailViewModel for Dagger from a UserService and an AnalyticsService, each
 * fetched through its own Provider. create wraps the providers, get resolves them and passes them
 * to newInstance, and newInstance calls the constructor directly.
 */
package ro.galsato.agentia.ui.account.changeemail;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.UserService;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ChangeEmailViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ChangeEmailViewModel get() {
    // Both providers are asked again on every call, so a new view model is built each time.
    // Whether the services are shared depends only on how those providers are scoped.
    return newInstance(userServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ChangeEmailViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ChangeEmailViewModel_Factory(userServiceProvider, analyticsServiceProvider);
  }

  public static ChangeEmailViewModel newInstance(UserService userService,
      AnalyticsService analyticsService) {
    return new ChangeEmailViewModel(userService, analyticsService);
  }
}
