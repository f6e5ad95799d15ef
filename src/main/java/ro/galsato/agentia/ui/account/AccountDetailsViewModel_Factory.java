/*
 * Builds AccountDetailsViewModel objects for Dagger from one UserService provider. The constructor
 * and create() just keep the provider, and each get() reads it once and passes the service to
 * newInstance(). newInstance() calls the view model constructor, so every get() yields a new
 * object.
 */
package ro.galsato.agentia.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.UserService;

public final class AccountDetailsViewModel_Factory implements Factory<AccountDetailsViewModel> {
  private final Provider<UserService> userServiceProvider;

  public AccountDetailsViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AccountDetailsViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static AccountDetailsViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new AccountDetailsViewModel_Factory(userServiceProvider);
  }

  public static AccountDetailsViewModel newInstance(UserService userService) {
    return new AccountDetailsViewModel(userService);
  }
}
