/*
 * Supplies ExtraServicesConfirmViewModel objects to Dagger from an Android Context plus technical
 * services, consumption places and analytics services, each behind its own Provider. create and
 * the constructor only store the four providers, and nothing is resolved until get. get pulls one
 * value from every provider and hands them to newInstance, which invokes the view model
 * constructor.
 */
package ro.galsato.agentia.ui.technicalservices.extra.confirm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class ExtraServicesConfirmViewModel_Factory implements Factory<ExtraServicesConfirmViewModel> {
  /**
   * get passes on whatever Context this provider's binding yields, unchanged.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ExtraServicesConfirmViewModel_Factory(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ExtraServicesConfirmViewModel get() {
    // Arguments follow the constructor's order: context, technical services, consumption places,
    // analytics. The four types differ, so a reordering would fail to compile rather than silently
    // swap two services.
    return newInstance(contextProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ExtraServicesConfirmViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ExtraServicesConfirmViewModel_Factory(contextProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * newInstance uses no providers, so a caller that already holds the four objects can build the
   * view model directly.
   */
  public static ExtraServicesConfirmViewModel newInstance(Context context,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new ExtraServicesConfirmViewModel(context, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
