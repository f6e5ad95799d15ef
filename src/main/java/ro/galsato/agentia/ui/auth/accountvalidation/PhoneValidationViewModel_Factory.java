/*
 * Builds PhoneValidationViewModel for Dagger from a single stored user-service provider. The
 * constructor and create() only keep that provider. Each get() fetches the service and passes it
 * to newInstance, which calls the view model constructor.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.UserService;

public final class PhoneValidationViewModel_Factory implements Factory<PhoneValidationViewModel> {
  private final Provider<UserService> userServiceProvider;

  public PhoneValidationViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Every call builds a separate view model and asks the provider for the service again.
   */
  @Override
  public PhoneValidationViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static PhoneValidationViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new PhoneValidationViewModel_Factory(userServiceProvider);
  }

  /**
   * Builds the view model straight from a user service the caller already holds.
   */
  public static PhoneValidationViewModel newInstance(UserService userService) {
    return new PhoneValidationViewModel(userService);
  }
}
