/*
 * Builds EmailValidationViewModel for Dagger from two stored providers, one for the user service
 * and one for the navigation controller. The constructor only saves them. Each get() requests both
 * values and forwards them to newInstance, which calls the view model constructor. create() is a
 * static route to the same setup.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.UserService;

public final class EmailValidationViewModel_Factory implements Factory<EmailValidationViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  public EmailValidationViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
  }

  /**
   * A new view model is made per call. The user service is requested first and the navigation
   * controller second, matching the constructor's parameter order.
   */
  @Override
  public EmailValidationViewModel get() {
    return newInstance(userServiceProvider.get(), appNavControllerProvider.get());
  }

  public static EmailValidationViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    return new EmailValidationViewModel_Factory(userServiceProvider, appNavControllerProvider);
  }

  /**
   * Allows building the view model from services already in hand, without going through the
   * providers.
   */
  public static EmailValidationViewModel newInstance(UserService userService,
      AppNavController appNavController) {
    return new EmailValidationViewModel(userService, appNavController);
  }
}
