/*
 * Builds AllPlacesInvoicesHistoryViewModel instances for Dagger from an invoices service provider
 * and a consumption-places service provider. Each get call pulls one value from each provider,
 * invoices first, and passes them to newInstance, which runs the view model constructor. create
 * simply wraps this factory's constructor.
 */
package ro.galsato.agentia.ui.invoices.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.InvoicesService;

public final class AllPlacesInvoicesHistoryViewModel_Factory implements Factory<AllPlacesInvoicesHistoryViewModel> {
  private final Provider<InvoicesService> invoicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  public AllPlacesInvoicesHistoryViewModel_Factory(
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    this.invoicesServiceProvider = invoicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
  }

  /**
   * Nothing is cached here: every call yields a new view model, so any sharing is left to the
   * caller or to the providers.
   */
  @Override
  public AllPlacesInvoicesHistoryViewModel get() {
    return newInstance(invoicesServiceProvider.get(), consumptionPlacesServiceProvider.get());
  }

  public static AllPlacesInvoicesHistoryViewModel_Factory create(
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    return new AllPlacesInvoicesHistoryViewModel_Factory(invoicesServiceProvider, consumptionPlacesServiceProvider);
  }

  /**
   * Lets callers build the view model directly from ready services, in the constructor's argument
   * order.
   */
  public static AllPlacesInvoicesHistoryViewModel newInstance(InvoicesService invoicesService,
      ConsumptionPlacesService consumptionPlacesService) {
    return new AllPlacesInvoicesHistoryViewModel(invoicesService, consumptionPlacesService);
  }
}
