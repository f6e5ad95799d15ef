/*
 * Creates GreenBillDetailsViewModel objects for Dagger. Three providers supply the widgets,
 * consumption places and analytics services. Each get() takes one value from each provider and
 * passes them to newInstance, which calls the view model constructor. Code that already holds the
 * services can call newInstance directly.
 */
package ro.galsato.agentia.ui.greenbill.details;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.WidgetsService;

public final class GreenBillDetailsViewModel_Factory implements Factory<GreenBillDetailsViewModel> {
  /**
   * Providers are stored instead of services, so each get() resolves its dependencies at call
   * time.
   */
  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public GreenBillDetailsViewModel_Factory(Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public GreenBillDetailsViewModel get() {
    // The providers are called in order: widgets, consumption places, analytics. If any provider
    // throws, the exception propagates and no view model is created. Each call returns a new view
    // model.
    return newInstance(widgetsServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static GreenBillDetailsViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // A static entry point equivalent to the public constructor, with the same three providers in
    // the same order.
    return new GreenBillDetailsViewModel_Factory(widgetsServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * Builds the view model from ready services with no provider lookup. The parameter list must
   * follow the GreenBillDetailsViewModel constructor.
   */
  public static GreenBillDetailsViewModel newInstance(WidgetsService widgetsService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new GreenBillDetailsViewModel(widgetsService, consumptionPlacesService, analyticsService);
  }
}
