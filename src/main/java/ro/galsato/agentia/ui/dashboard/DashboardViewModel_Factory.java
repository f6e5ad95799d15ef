/*
 * Builds a DashboardViewModel for Dagger from eight providers: an Android Context and seven app
 * services covering consumption places, technical services, widgets, index, invoices, messages and
 * tooltips. The constructor or the static create only stores the providers, so no dependency is
 * built until get runs. Each get call then reads every provider once, in constructor order, and
 * passes the values to newInstance, which calls the DashboardViewModel constructor directly.
 */
package ro.galsato.agentia.ui.dashboard;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.IndexService;
import ro.galsato.agentia.services.InvoicesService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.TechnicalServicesService;
import ro.galsato.agentia.services.TooltipsService;
import ro.galsato.agentia.services.WidgetsService;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * Context arrives through a provider like the services, so the binding behind this provider
   * decides which Context the view model receives.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  private final Provider<InvoicesService> invoicesServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  private final Provider<TooltipsService> tooltipsServiceProvider;

  public DashboardViewModel_Factory(Provider<Context> contextProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<TooltipsService> tooltipsServiceProvider) {
    this.contextProvider = contextProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
    this.invoicesServiceProvider = invoicesServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.tooltipsServiceProvider = tooltipsServiceProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Java evaluates these provider calls left to right. If one provider throws, the providers
    // after it are never read and no view model is built.
    return newInstance(contextProvider.get(), consumptionPlacesServiceProvider.get(), technicalServicesServiceProvider.get(), widgetsServiceProvider.get(), indexServiceProvider.get(), invoicesServiceProvider.get(), messagesServiceProvider.get(), tooltipsServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor. The providers must be given in the same positional order
   * the constructor uses.
   */
  public static DashboardViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<TooltipsService> tooltipsServiceProvider) {
    return new DashboardViewModel_Factory(contextProvider, consumptionPlacesServiceProvider, technicalServicesServiceProvider, widgetsServiceProvider, indexServiceProvider, invoicesServiceProvider, messagesServiceProvider, tooltipsServiceProvider);
  }

  /**
   * Usable without providers when all eight dependencies already exist. No null checks are made
   * before the constructor call.
   */
  public static DashboardViewModel newInstance(Context context,
      ConsumptionPlacesService consumptionPlacesService,
      TechnicalServicesService technicalServicesService, WidgetsService widgetsService,
      IndexService indexService, InvoicesService invoicesService,
      MessagesService messagesService, TooltipsService tooltipsService) {
    return new DashboardViewModel(context, consumptionPlacesService, technicalServicesService, widgetsService, indexService, invoicesService, messagesService, tooltipsService);
  }
}
