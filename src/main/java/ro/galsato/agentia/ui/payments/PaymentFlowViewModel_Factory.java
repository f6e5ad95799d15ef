/*
 * Builds PaymentFlowViewModel instances for Dagger from five service providers. The constructor or
 * create stores the providers. Each get call asks every provider for a current service and passes
 * the five results to newInstance in constructor order, and newInstance calls the view model
 * constructor. Nothing is cached here, so every get yields a new view model. Whether the services
 * themselves are shared depends only on the providers passed in.
 */
package ro.galsato.agentia.ui.payments;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppStatusService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.InvoicesService;
import ro.galsato.agentia.services.PaymentsService;

public final class PaymentFlowViewModel_Factory implements Factory<PaymentFlowViewModel> {
  /**
   * Providers are held instead of services, so each service is looked up when get runs, not when
   * the factory is built.
   */
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<InvoicesService> invoicesServiceProvider;

  private final Provider<PaymentsService> paymentsServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppStatusService> appStatusServiceProvider;

  /**
   * Stores the five providers without calling them, so building the factory never creates a
   * service.
   */
  public PaymentFlowViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.invoicesServiceProvider = invoicesServiceProvider;
    this.paymentsServiceProvider = paymentsServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appStatusServiceProvider = appStatusServiceProvider;
  }

  /**
   * Each provider is called again on every get, so a provider that creates fresh objects gives
   * each view model its own services.
   */
  @Override
  public PaymentFlowViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), invoicesServiceProvider.get(), paymentsServiceProvider.get(), analyticsServiceProvider.get(), appStatusServiceProvider.get());
  }

  /**
   * Static equivalent of the public constructor. It takes the same five providers in the same
   * order.
   */
  public static PaymentFlowViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<InvoicesService> invoicesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider) {
    return new PaymentFlowViewModel_Factory(consumptionPlacesServiceProvider, invoicesServiceProvider, paymentsServiceProvider, analyticsServiceProvider, appStatusServiceProvider);
  }

  /**
   * Lets a caller that already holds the five services build the view model directly, without
   * going through providers.
   */
  public static PaymentFlowViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, InvoicesService invoicesService,
      PaymentsService paymentsService, AnalyticsService analyticsService,
      AppStatusService appStatusService) {
    return new PaymentFlowViewModel(consumptionPlacesService, invoicesService, paymentsService, analyticsService, appStatusService);
  }
}
