/*
 * Builds InspectionConfirmViewModel instances for injection from providers of a Context and of the
 * technical services, consumption places and analytics services. create only captures the
 * providers. Every get() call pulls one value from each provider, in the order the constructor
 * expects, and passes them to newInstance. newInstance invokes the ViewModel constructor directly
 * and can be used on its own when the four dependencies are already resolved.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.confirm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class InspectionConfirmViewModel_Factory implements Factory<InspectionConfirmViewModel> {
  /**
   * Providers are stored rather than values, so nothing is resolved until a ViewModel is actually
   * requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public InspectionConfirmViewModel_Factory(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public InspectionConfirmViewModel get() {
    // A new ViewModel is built on every call. Each provider is asked again, so sharing of
    // dependencies across instances is decided by the providers' scopes, not here.
    return newInstance(contextProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static InspectionConfirmViewModel_Factory create(Provider<Context> contextProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new InspectionConfirmViewModel_Factory(contextProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * Parameter order follows the InspectionConfirmViewModel constructor, and get() passes values in
   * this order.
   */
  public static InspectionConfirmViewModel newInstance(Context context,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new InspectionConfirmViewModel(context, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
