/*
 * Builds InvoicesViewModel instances for Dagger from widget, consumption-place, invoice and
 * message service providers. The providers are held in fields. Each get call reads one value from
 * each, left to right, and hands them to newInstance, which calls the view model constructor in
 * that same order. create and the public constructor are equivalent ways to build the factory.
 */
package ro.galsato.agentia.ui.invoices;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.InvoicesService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.WidgetsService;

public final class InvoicesViewModel_Factory implements Factory<InvoicesViewModel> {
  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<InvoicesService> invoicesServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  public InvoicesViewModel_Factory(Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<MessagesService> messagesServiceProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.invoicesServiceProvider = invoicesServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
  }

  /**
   * Returns a fresh view model on every call; the services inside it are whatever the providers
   * yield at that moment.
   */
  @Override
  public InvoicesViewModel get() {
    return newInstance(widgetsServiceProvider.get(), consumptionPlacesServiceProvider.get(), invoicesServiceProvider.get(), messagesServiceProvider.get());
  }

  public static InvoicesViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<MessagesService> messagesServiceProvider) {
    return new InvoicesViewModel_Factory(widgetsServiceProvider, consumptionPlacesServiceProvider, invoicesServiceProvider, messagesServiceProvider);
  }

  /**
   * Usable on its own with ready services. The parameter order mirrors the view model constructor
   * and must change along with it.
   */
  public static InvoicesViewModel newInstance(WidgetsService widgetsService,
      ConsumptionPlacesService consumptionPlacesService, InvoicesService invoicesService,
      MessagesService messagesService) {
    return new InvoicesViewModel(widgetsService, consumptionPlacesService, invoicesService, messagesService);
  }
}
