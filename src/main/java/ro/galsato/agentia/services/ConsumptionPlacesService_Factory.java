/*
 * Builds a ConsumptionPlacesService from six collaborators: the places API plus the user,
 * download, partners, analytics and invoices services. The factory stores one provider per
 * collaborator, resolves all six each time get() runs and passes them positionally to the
 * constructor through newInstance(). InvoicesService and PartnersService themselves need further
 * services, so a single get() here can fan out into whatever those providers construct.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.ConsumptionPlacesApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConsumptionPlacesService_Factory implements Factory<ConsumptionPlacesService> {
  private final Provider<ConsumptionPlacesApi> placesApiProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<PartnersService> partnersServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<InvoicesService> invoicesServiceProvider;

  public ConsumptionPlacesService_Factory(Provider<ConsumptionPlacesApi> placesApiProvider,
      Provider<UserService> userServiceProvider, Provider<DownloadService> downloadServiceProvider,
      Provider<PartnersService> partnersServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider) {
    this.placesApiProvider = placesApiProvider;
    this.userServiceProvider = userServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.partnersServiceProvider = partnersServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.invoicesServiceProvider = invoicesServiceProvider;
  }

  @Override
  public ConsumptionPlacesService get() {
    // The argument order must match the constructor signature; because all six parameter types
    // differ, a swapped argument fails to compile rather than being passed to the wrong slot.
    return newInstance(placesApiProvider.get(), userServiceProvider.get(), downloadServiceProvider.get(), partnersServiceProvider.get(), analyticsServiceProvider.get(), invoicesServiceProvider.get());
  }

  // Stores the providers without calling any of them, so no collaborator is built until get() is
  // invoked.
  public static ConsumptionPlacesService_Factory create(
      Provider<ConsumptionPlacesApi> placesApiProvider, Provider<UserService> userServiceProvider,
      Provider<DownloadService> downloadServiceProvider,
      Provider<PartnersService> partnersServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider) {
    return new ConsumptionPlacesService_Factory(placesApiProvider, userServiceProvider, downloadServiceProvider, partnersServiceProvider, analyticsServiceProvider, invoicesServiceProvider);
  }

  public static ConsumptionPlacesService newInstance(ConsumptionPlacesApi placesApi,
      UserService userService, DownloadService downloadService,
      PartnersService partnersService, AnalyticsService analyticsService,
      InvoicesService invoicesService) {
    return new ConsumptionPlacesService(placesApi, userService, downloadService, partnersService, analyticsService, invoicesService);
  }
}
