/*
 * Builds WidgetsService instances for Dagger from five providers, one per constructor argument.
 * The constructor and create() only store the providers, so no dependency is resolved until get()
 * runs. Each get() call then reads every provider once and hands the values to newInstance(),
 * which calls the WidgetsService constructor. Whether repeated get() calls receive the same
 * dependency objects depends on the providers passed in, not on this class. newInstance() can also
 * be called directly with ready-made dependencies, which bypasses the providers.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.WidgetsApi;

public final class WidgetsService_Factory implements Factory<WidgetsService> {
  private final Provider<WidgetsApi> widgetsApiProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  public WidgetsService_Factory(Provider<WidgetsApi> widgetsApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    this.widgetsApiProvider = widgetsApiProvider;
    this.userServiceProvider = userServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
  }

  @Override
  public WidgetsService get() {
    // Providers are read left to right in the order the WidgetsService constructor expects. This
    // factory caches nothing, so each call creates a new WidgetsService.
    return newInstance(widgetsApiProvider.get(), userServiceProvider.get(), consumptionPlacesServiceProvider.get(), indexServiceProvider.get(), technicalServicesServiceProvider.get());
  }

  public static WidgetsService_Factory create(Provider<WidgetsApi> widgetsApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    return new WidgetsService_Factory(widgetsApiProvider, userServiceProvider, consumptionPlacesServiceProvider, indexServiceProvider, technicalServicesServiceProvider);
  }

  public static WidgetsService newInstance(WidgetsApi widgetsApi, UserService userService,
      ConsumptionPlacesService consumptionPlacesService, IndexService indexService,
      TechnicalServicesService technicalServicesService) {
    return new WidgetsService(widgetsApi, userService, consumptionPlacesService, indexService, technicalServicesService);
  }
}
