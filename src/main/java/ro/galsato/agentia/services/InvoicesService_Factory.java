/*
 * Builds an InvoicesService from an InvoicesApi, a UserService and a DownloadService.
 * DownloadService is also an input of ConsumptionPlacesService, and InvoicesService is itself one
 * of that service's six inputs, so a change to this constructor ripples into that wiring.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.InvoicesApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InvoicesService_Factory implements Factory<InvoicesService> {
  private final Provider<InvoicesApi> invoicesApiProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  public InvoicesService_Factory(Provider<InvoicesApi> invoicesApiProvider,
      Provider<UserService> userServiceProvider, Provider<DownloadService> downloadServiceProvider) {
    this.invoicesApiProvider = invoicesApiProvider;
    this.userServiceProvider = userServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public InvoicesService get() {
    // All three providers are called on each get(); nothing is cached here, so any sharing of
    // instances is decided by the providers passed to create().
    return newInstance(invoicesApiProvider.get(), userServiceProvider.get(), downloadServiceProvider.get());
  }

  public static InvoicesService_Factory create(Provider<InvoicesApi> invoicesApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<DownloadService> downloadServiceProvider) {
    return new InvoicesService_Factory(invoicesApiProvider, userServiceProvider, downloadServiceProvider);
  }

  public static InvoicesService newInstance(InvoicesApi invoicesApi, UserService userService,
      DownloadService downloadService) {
    return new InvoicesService(invoicesApi, userService, downloadService);
  }
}
