/*
 * Builds MoreViewModel objects from four dependencies: user service, consumption places service,
 * navigation controller and messages service. The factory keeps a provider for each one. Each
 * get() resolves all four in that order and passes them to newInstance, which forwards them
 * unchanged to the MoreViewModel constructor. create() wraps the providers in a new factory, and
 * newInstance serves callers that already hold the dependencies.
 */
package ro.galsato.agentia.ui.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.UserService;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  /**
   * Keeping providers instead of instances defers fetching the dependencies until each get() call.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  public MoreViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<MessagesService> messagesServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
    this.messagesServiceProvider = messagesServiceProvider;
  }

  @Override
  public MoreViewModel get() {
    // The providers are resolved left to right, and if one throws, construction stops before the
    // view model exists. Every call yields a new MoreViewModel.
    return newInstance(userServiceProvider.get(), consumptionPlacesServiceProvider.get(), appNavControllerProvider.get(), messagesServiceProvider.get());
  }

  public static MoreViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<MessagesService> messagesServiceProvider) {
    return new MoreViewModel_Factory(userServiceProvider, consumptionPlacesServiceProvider, appNavControllerProvider, messagesServiceProvider);
  }

  public static MoreViewModel newInstance(UserService userService,
      ConsumptionPlacesService consumptionPlacesService, AppNavController appNavController,
      MessagesService messagesService) {
    // The arguments go to the constructor positionally, with no null or state checks here.
    return new MoreViewModel(userService, consumptionPlacesService, appNavController, messagesService);
  }
}
