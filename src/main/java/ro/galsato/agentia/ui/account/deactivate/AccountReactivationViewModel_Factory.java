/*
 * Builds an AccountReactivationViewModel for Dagger from a UserService, an AppNavController and an
 * AnalyticsService, each obtained through a Provider held in a final field. create wraps the three
 * providers in a new factory, get resolves them on every call, and newInstance passes them to the
 * view model's constructor in that order.
 */
package ro.galsato.agentia.ui.account.deactivate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.UserService;

public final class AccountReactivationViewModel_Factory implements Factory<AccountReactivationViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AccountReactivationViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AccountReactivationViewModel get() {
    // Because every call resolves the providers again, each get returns a separate view model.
    // Whether the services behind it are shared depends on how the providers are scoped.
    return newInstance(userServiceProvider.get(), appNavControllerProvider.get(), analyticsServiceProvider.get());
  }

  public static AccountReactivationViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AccountReactivationViewModel_Factory(userServiceProvider, appNavControllerProvider, analyticsServiceProvider);
  }

  public static AccountReactivationViewModel newInstance(UserService userService,
      AppNavController appNavController, AnalyticsService analyticsService) {
    return new AccountReactivationViewModel(userService, appNavController, analyticsService);
  }
}
