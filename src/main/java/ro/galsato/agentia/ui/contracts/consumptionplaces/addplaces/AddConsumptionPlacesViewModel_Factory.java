/*
 * Creates AddConsumptionPlacesViewModel objects for the Dagger graph from providers of
 * ConsumptionPlacesService and AnalyticsService. The constructor keeps both providers, and get()
 * resolves them and passes the values to newInstance, which calls the view model constructor.
 * create() is the static way to wire this factory, and newInstance serves callers that already
 * hold both services.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;

public final class AddConsumptionPlacesViewModel_Factory implements Factory<AddConsumptionPlacesViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public AddConsumptionPlacesViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AddConsumptionPlacesViewModel get() {
    // Both providers are resolved on each call, so sharing follows their scopes; the argument
    // order must match the AddConsumptionPlacesViewModel constructor.
    return newInstance(consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static AddConsumptionPlacesViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AddConsumptionPlacesViewModel_Factory(consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  public static AddConsumptionPlacesViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new AddConsumptionPlacesViewModel(consumptionPlacesService, analyticsService);
  }
}
