/*
 * Builds a ConsumptionPlaceDetailsViewModel for Dagger from four service providers. The
 * constructor or the static create only stores the providers, so nothing is built until get runs.
 * Each get call reads every provider once, in the order consumption places, partners, widgets,
 * analytics, and passes the values to newInstance, which calls the view model constructor
 * directly.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.services.WidgetsService;

public final class ConsumptionPlaceDetailsViewModel_Factory implements Factory<ConsumptionPlaceDetailsViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<PartnersService> partnersServiceProvider;

  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ConsumptionPlaceDetailsViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PartnersService> partnersServiceProvider,
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.partnersServiceProvider = partnersServiceProvider;
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ConsumptionPlaceDetailsViewModel get() {
    // Nothing is cached in this class, so two get calls produce two separate view model instances.
    return newInstance(consumptionPlacesServiceProvider.get(), partnersServiceProvider.get(), widgetsServiceProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor that adds no checks on the providers it receives.
   */
  public static ConsumptionPlaceDetailsViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PartnersService> partnersServiceProvider,
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ConsumptionPlaceDetailsViewModel_Factory(consumptionPlacesServiceProvider, partnersServiceProvider, widgetsServiceProvider, analyticsServiceProvider);
  }

  /**
   * Can be called without any providers when the four services already exist; whatever is passed,
   * including null, goes straight to the view model constructor.
   */
  public static ConsumptionPlaceDetailsViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, PartnersService partnersService,
      WidgetsService widgetsService, AnalyticsService analyticsService) {
    return new ConsumptionPlaceDetailsViewModel(consumptionPlacesService, partnersService, widgetsService, analyticsService);
  }
}
