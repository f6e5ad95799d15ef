/*
 * Builds InspectionScheduleViewModel instances for Dagger. The factory keeps one Provider for each
 * constructor dependency. On every get it pulls a value from each provider and passes them to
 * newInstance, which calls the constructor. create wraps four providers in a new factory.
 * newInstance lets a caller that already holds the dependencies build the view model directly.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class InspectionScheduleViewModel_Factory implements Factory<InspectionScheduleViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public InspectionScheduleViewModel_Factory(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public InspectionScheduleViewModel get() {
    // Every call queries each provider again, so whether services are shared between view models
    // depends on how those providers are scoped; the argument order follows the constructor:
    // context, technical services, consumption places, analytics.
    return newInstance(contextProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static InspectionScheduleViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Returns a new factory on each call, unlike the key factory, which reuses a single instance.
    return new InspectionScheduleViewModel_Factory(contextProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  public static InspectionScheduleViewModel newInstance(Context context,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new InspectionScheduleViewModel(context, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
