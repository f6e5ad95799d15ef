/*
 * Creates AddPlacesGreenBillActivationViewModel objects for the Dagger graph from four providers:
 * WidgetsService, ConsumptionPlacesService, UserService and AnalyticsService. The constructor only
 * stores the providers; get() resolves each one and passes the four values to newInstance, which
 * calls the view model constructor. create() is the static way to build this factory, and
 * newInstance lets callers that already hold all four services skip the providers.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.UserService;
import ro.galsato.agentia.services.WidgetsService;

public final class AddPlacesGreenBillActivationViewModel_Factory implements Factory<AddPlacesGreenBillActivationViewModel> {
  /**
   * The four providers are set once in the constructor and read on every get().
   */
  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AddPlacesGreenBillActivationViewModel_Factory(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<UserService> userServiceProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AddPlacesGreenBillActivationViewModel get() {
    // Providers are resolved in constructor order (widgets, consumption places, user, analytics)
    // on every call; whether services are reused depends on each provider's scope, and swapping
    // two arguments of the same type would not compile here because all four types differ.
    return newInstance(widgetsServiceProvider.get(), consumptionPlacesServiceProvider.get(), userServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static AddPlacesGreenBillActivationViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<UserService> userServiceProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new AddPlacesGreenBillActivationViewModel_Factory(widgetsServiceProvider, consumptionPlacesServiceProvider, userServiceProvider, analyticsServiceProvider);
  }

  /**
   * Parameter order must follow the AddPlacesGreenBillActivationViewModel constructor, since get()
   * and any direct callers rely on it.
   */
  public static AddPlacesGreenBillActivationViewModel newInstance(WidgetsService widgetsService,
      ConsumptionPlacesService consumptionPlacesService, UserService userService,
      AnalyticsService analyticsService) {
    return new AddPlacesGreenBillActivationViewModel(widgetsService, consumptionPlacesService, userService, analyticsService);
  }
}
