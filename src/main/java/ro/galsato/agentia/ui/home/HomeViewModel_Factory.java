/*
 * Creates HomeViewModel objects for Dagger from providers of the consumption places, messages and
 * app status services. Each get() takes one value from each provider, in that order, and passes
 * them to newInstance, which calls the HomeViewModel constructor. The static create is equivalent
 * to the constructor.
 */
package ro.galsato.agentia.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppStatusService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.MessagesService;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are stored instead of services, so each get() resolves its dependencies when it is
   * called.
   */
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  private final Provider<AppStatusService> appStatusServiceProvider;

  public HomeViewModel_Factory(Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.appStatusServiceProvider = appStatusServiceProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call builds a new HomeViewModel. If any provider throws, the exception propagates and
    // nothing is constructed.
    return newInstance(consumptionPlacesServiceProvider.get(), messagesServiceProvider.get(), appStatusServiceProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider) {
    return new HomeViewModel_Factory(consumptionPlacesServiceProvider, messagesServiceProvider, appStatusServiceProvider);
  }

  /**
   * Builds the view model from ready services without going through the providers. Keep this
   * parameter list in step with the HomeViewModel constructor.
   */
  public static HomeViewModel newInstance(ConsumptionPlacesService consumptionPlacesService,
      MessagesService messagesService, AppStatusService appStatusService) {
    return new HomeViewModel(consumptionPlacesService, messagesService, appStatusService);
  }
}
