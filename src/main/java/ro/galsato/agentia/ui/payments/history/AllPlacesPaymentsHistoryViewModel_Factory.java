/*
 * Builds AllPlacesPaymentsHistoryViewModel instances for Dagger from providers of
 * ConsumptionPlacesService and PaymentsService. The providers are stored when the factory is
 * built. Each get fetches one service from each provider, places service first, and hands both to
 * newInstance, which calls the view model constructor. Nothing is cached, so every get produces a
 * new view model.
 */
package ro.galsato.agentia.ui.payments.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.PaymentsService;

public final class AllPlacesPaymentsHistoryViewModel_Factory implements Factory<AllPlacesPaymentsHistoryViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<PaymentsService> paymentsServiceProvider;

  public AllPlacesPaymentsHistoryViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.paymentsServiceProvider = paymentsServiceProvider;
  }

  @Override
  public AllPlacesPaymentsHistoryViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), paymentsServiceProvider.get());
  }

  public static AllPlacesPaymentsHistoryViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider) {
    return new AllPlacesPaymentsHistoryViewModel_Factory(consumptionPlacesServiceProvider, paymentsServiceProvider);
  }

  /**
   * Usable directly when both services are already at hand. The argument order matches the view
   * model constructor.
   */
  public static AllPlacesPaymentsHistoryViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, PaymentsService paymentsService) {
    return new AllPlacesPaymentsHistoryViewModel(consumptionPlacesService, paymentsService);
  }
}
