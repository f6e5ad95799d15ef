/*
 * Builds AccountEditNameViewModel objects for Dagger from two stored providers, one for the user
 * service and one for the analytics service. The constructor only keeps the providers. Each get()
 * call asks both providers for a value and passes the results to newInstance, so the view model is
 * made on demand and not when the factory is built.
 */
package ro.galsato.agentia.ui.account.editname;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.UserService;

public final class AccountEditNameViewModel_Factory implements Factory<AccountEditNameViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AccountEditNameViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  /**
   * Every call produces a new view model. Arguments are evaluated left to right, so the user
   * service is requested before the analytics service.
   */
  @Override
  public AccountEditNameViewModel get() {
    return newInstance(userServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static AccountEditNameViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new AccountEditNameViewModel_Factory(userServiceProvider, analyticsServiceProvider);
  }

  public static AccountEditNameViewModel newInstance(UserService userService,
      AnalyticsService analyticsService) {
    return new AccountEditNameViewModel(userService, analyticsService);
  }
}
