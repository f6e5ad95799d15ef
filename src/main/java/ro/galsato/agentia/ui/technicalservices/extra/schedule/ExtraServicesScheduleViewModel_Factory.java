/*
 * Builds ExtraServicesScheduleViewModel instances for injection from four providers: a Context,
 * the technical services, consumption places and analytics services. create only stores the
 * providers and resolves nothing. Each get() call asks every provider for a value, in the
 * ViewModel's constructor order, and hands them to newInstance, which calls that constructor
 * directly. newInstance can also be called with values already in hand, skipping the providers
 * entirely.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class ExtraServicesScheduleViewModel_Factory implements Factory<ExtraServicesScheduleViewModel> {
  /**
   * The providers are kept unresolved, so dependency lookup happens when get() runs, not when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ExtraServicesScheduleViewModel_Factory(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ExtraServicesScheduleViewModel get() {
    // Each call yields a new ViewModel and queries all four providers again; whether the
    // dependencies are shared between ViewModels depends on how those providers are scoped.
    return newInstance(contextProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ExtraServicesScheduleViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ExtraServicesScheduleViewModel_Factory(contextProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * The argument order mirrors the ViewModel constructor, and get() relies on that order.
   */
  public static ExtraServicesScheduleViewModel newInstance(Context context,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new ExtraServicesScheduleViewModel(context, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
