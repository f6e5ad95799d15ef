/*
 * Builds ExtraServicesCategoryDetailsViewModel objects for Dagger from a TechnicalServicesService
 * and a ConsumptionPlacesService, each held behind its own Provider. create and the constructor
 * only store the two providers. get resolves both providers and passes the results to newInstance,
 * which calls the view model constructor directly.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class ExtraServicesCategoryDetailsViewModel_Factory implements Factory<ExtraServicesCategoryDetailsViewModel> {
  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  public ExtraServicesCategoryDetailsViewModel_Factory(
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
  }

  @Override
  public ExtraServicesCategoryDetailsViewModel get() {
    // Both providers are resolved again on every call, so each get builds a new view model.
    // Whether the services are shared depends on how their own bindings are scoped. The arguments
    // follow the constructor's parameter order.
    return newInstance(technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get());
  }

  public static ExtraServicesCategoryDetailsViewModel_Factory create(
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    return new ExtraServicesCategoryDetailsViewModel_Factory(technicalServicesServiceProvider, consumptionPlacesServiceProvider);
  }

  public static ExtraServicesCategoryDetailsViewModel newInstance(
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService) {
    return new ExtraServicesCategoryDetailsViewModel(technicalServicesService, consumptionPlacesService);
  }
}
