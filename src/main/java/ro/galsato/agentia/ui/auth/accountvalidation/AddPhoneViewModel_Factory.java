/*
 * Builds AddPhoneViewModel for Dagger from one stored user-service provider. Each get() asks the
 * provider for the service and passes it to newInstance. create() and the constructor only wrap
 * the provider.
 */
package ro.galsato.agentia.ui.auth.accountvalidation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.UserService;

public final class AddPhoneViewModel_Factory implements Factory<AddPhoneViewModel> {
  private final Provider<UserService> userServiceProvider;

  public AddPhoneViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Returns a new view model on every call. The provider is queried again each time.
   */
  @Override
  public AddPhoneViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static AddPhoneViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new AddPhoneViewModel_Factory(userServiceProvider);
  }

  public static AddPhoneViewModel newInstance(UserService userService) {
    return new AddPhoneViewModel(userService);
  }
}
