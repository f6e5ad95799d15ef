/*
 * Builds a UserPreferencesViewModel for Dagger. The factory keeps a UserService provider, and get
 * resolves it and passes the service to newInstance, which calls the constructor.
 */
package ro.galsato.agentia.ui.prefsmanagement;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.UserService;

public final class UserPreferencesViewModel_Factory implements Factory<UserPreferencesViewModel> {
  private final Provider<UserService> userServiceProvider;

  public UserPreferencesViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserPreferencesViewModel get() {
    // The provider is asked on every call, so each get returns a new view model.
    return newInstance(userServiceProvider.get());
  }

  public static UserPreferencesViewModel_Factory create(
      Provider<UserService> userServiceProvider) {
    return new UserPreferencesViewModel_Factory(userServiceProvider);
  }

  public static UserPreferencesViewModel newInstance(UserService userService) {
    return new UserPreferencesViewModel(userService);
  }
}
