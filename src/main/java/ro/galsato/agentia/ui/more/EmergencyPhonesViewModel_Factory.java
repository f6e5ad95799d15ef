/*
 * Builds EmergencyPhonesViewModel objects from four services: user, support, consumption places
 * and analytics. The factory stores one provider per service. Each get() resolves all four and
 * passes them to newInstance, which calls the view model constructor with them in that order.
 * create() builds a factory from the four providers, and newInstance lets a caller that already
 * holds the services build the view model directly.
 */
package ro.galsato.agentia.ui.more;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.UserService;

public final class EmergencyPhonesViewModel_Factory implements Factory<EmergencyPhonesViewModel> {
  /**
   * Providers are stored, not services, so the services are fetched when a view model is built
   * rather than when the factory is created.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public EmergencyPhonesViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public EmergencyPhonesViewModel get() {
    // The providers are queried left to right: user, support, consumption places, then analytics.
    // If any of them throws, no view model is built, and the providers already called are not
    // asked again within that call.
    return newInstance(userServiceProvider.get(), supportServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static EmergencyPhonesViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<SupportService> supportServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Each create() call returns a new factory; only the key factories in this package share a
    // single instance.
    return new EmergencyPhonesViewModel_Factory(userServiceProvider, supportServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  public static EmergencyPhonesViewModel newInstance(UserService userService,
      SupportService supportService, ConsumptionPlacesService consumptionPlacesService,
      AnalyticsService analyticsService) {
    // Arguments are passed straight through in parameter order, with no checks on the services.
    return new EmergencyPhonesViewModel(userService, supportService, consumptionPlacesService, analyticsService);
  }
}
