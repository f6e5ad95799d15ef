/*
 * Creates PasswordResetViewModel objects for the Dagger graph from a single UserService provider:
 * get() resolves the provider on each call and hands the result to newInstance, which runs the
 * constructor.
 */
package ro.galsato.agentia.ui.auth.passwordreset;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.UserService;

public final class PasswordResetViewModel_Factory implements Factory<PasswordResetViewModel> {
  private final Provider<UserService> userServiceProvider;

  public PasswordResetViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PasswordResetViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static PasswordResetViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new PasswordResetViewModel_Factory(userServiceProvider);
  }

  /**
   * Static path for callers that already hold a UserService, so no provider is involved.
   */
  public static PasswordResetViewModel newInstance(UserService userService) {
    return new PasswordResetViewModel(userService);
  }
}
