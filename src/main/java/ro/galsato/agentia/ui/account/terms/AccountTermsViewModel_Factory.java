/*
 * Builds AccountTermsViewModel for Dagger from three stored providers: the user service, the
 * consumption places service and the navigation controller. get() asks each provider for a value
 * in that order and hands the three to newInstance, which calls the view model constructor.
 * create() is only a static wrapper around the constructor, so holding a factory costs nothing
 * until get() is called.
 */
package ro.galsato.agentia.ui.account.terms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.UserService;

public final class AccountTermsViewModel_Factory implements Factory<AccountTermsViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  public AccountTermsViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    this.userServiceProvider = userServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
  }

  /**
   * Each call yields a fresh view model. Whether the three services are shared between calls
   * depends on how their providers are bound, not on this factory.
   */
  @Override
  public AccountTermsViewModel get() {
    return newInstance(userServiceProvider.get(), consumptionPlacesServiceProvider.get(), appNavControllerProvider.get());
  }

  public static AccountTermsViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    return new AccountTermsViewModel_Factory(userServiceProvider, consumptionPlacesServiceProvider, appNavControllerProvider);
  }

  /**
   * Lets a caller that already holds all three services build the view model directly, with no
   * providers involved.
   */
  public static AccountTermsViewModel newInstance(UserService userService,
      ConsumptionPlacesService consumptionPlacesService, AppNavController appNavController) {
    return new AccountTermsViewModel(userService, consumptionPlacesService, appNavController);
  }
}
