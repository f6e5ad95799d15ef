/*
 * Builds InvoicesHistoryViewModel instances for Dagger from the same two services the all-places
 * history view model takes: an invoices service and a consumption-places service. The factory
 * keeps the providers. get resolves both, invoices first, and forwards them to newInstance, which
 * calls the constructor.
 */
package ro.galsato.agentia.ui.invoices.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.InvoicesService;

public final class InvoicesHistoryViewModel_Factory implements Factory<InvoicesHistoryViewModel> {
  private final Provider<InvoicesService> invoicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  public InvoicesHistoryViewModel_Factory(Provider<InvoicesService> invoicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    this.invoicesServiceProvider = invoicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
  }

  /**
   * Every call constructs a new view model from freshly requested services.
   */
  @Override
  public InvoicesHistoryViewModel get() {
    return newInstance(invoicesServiceProvider.get(), consumptionPlacesServiceProvider.get());
  }

  public static InvoicesHistoryViewModel_Factory create(
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider) {
    return new InvoicesHistoryViewModel_Factory(invoicesServiceProvider, consumptionPlacesServiceProvider);
  }

  /**
   * Static path for building the view model with ready services; the argument order must follow
   * the view model constructor.
   */
  public static InvoicesHistoryViewModel newInstance(InvoicesService invoicesService,
      ConsumptionPlacesService consumptionPlacesService) {
    return new InvoicesHistoryViewModel(invoicesService, consumptionPlacesService);
  }
}
