/*
 * Builds an AddOrChangePhoneViewModel for Dagger from a UserService and an AnalyticsService, each
 * reached through a Provider kept in a final field. create stores the providers in a new factory,
 * get resolves both, and newInstance calls the view model's constructor with the user service
 * first, then the analytics service.
 */
package ro.galsato.agentia.ui.account.changephone;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.UserService;

public final class AddOrChangePhoneViewModel_Factory implements Factory<AddOrChangePhoneViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AddOrChangePhoneViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AddOrChangePhoneViewModel get() {
    // Each call resolves both providers again and returns a new view model.
    return newInstance(userServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static AddOrChangePhoneViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AddOrChangePhoneViewModel_Factory(userServiceProvider, analyticsServiceProvider);
  }

  public static AddOrChangePhoneViewModel newInstance(UserService userService,
      AnalyticsService analyticsService) {
    return new AddOrChangePhoneViewModel(userService, analyticsService);
  }
}
