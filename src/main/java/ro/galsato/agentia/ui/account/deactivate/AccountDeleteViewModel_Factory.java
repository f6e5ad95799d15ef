/*
 * Builds an AccountDeleteViewModel for Dagger from three services: a UserService, an
 * AppNavController and an AnalyticsService, each reached through a Provider stored by the factory.
 * create wraps the providers, get resolves all three on every call, and newInstance hands them to
 * the view model's constructor.
 */
package ro.galsato.agentia.ui.account.deactivate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.UserService;

public final class AccountDeleteViewModel_Factory implements Factory<AccountDeleteViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AccountDeleteViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AccountDeleteViewModel get() {
    // Every call resolves the three providers afresh and builds a new view model. Adding a
    // dependency means updating the fields, the constructor, create, get and newInstance together.
    return newInstance(userServiceProvider.get(), appNavControllerProvider.get(), analyticsServiceProvider.get());
  }

  public static AccountDeleteViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AccountDeleteViewModel_Factory(userServiceProvider, appNavControllerProvider, analyticsServiceProvider);
  }

  public static AccountDeleteViewModel newInstance(UserService userService,
      AppNavController appNavController, AnalyticsService analyticsService) {
    return new AccountDeleteViewModel(userService, appNavController, analyticsService);
  }
}
