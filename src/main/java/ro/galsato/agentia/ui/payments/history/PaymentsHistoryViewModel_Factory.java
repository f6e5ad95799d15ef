/*
 * Builds PaymentsHistoryViewModel instances for Dagger from ConsumptionPlacesService and
 * PaymentsService providers. Each get pulls one service from each provider and passes them to
 * newInstance, which calls the view model constructor, so every call yields a new view model.
 * create is a static alternative to the public constructor.
 */
package ro.galsato.agentia.ui.payments.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.PaymentsService;

public final class PaymentsHistoryViewModel_Factory implements Factory<PaymentsHistoryViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<PaymentsService> paymentsServiceProvider;

  public PaymentsHistoryViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.paymentsServiceProvider = paymentsServiceProvider;
  }

  /**
   * The providers are consulted on each get, not when the factory is built, so a service that is
   * unavailable at wiring time is only needed once a view model is requested.
   */
  @Override
  public PaymentsHistoryViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), paymentsServiceProvider.get());
  }

  public static PaymentsHistoryViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PaymentsService> paymentsServiceProvider) {
    return new PaymentsHistoryViewModel_Factory(consumptionPlacesServiceProvider, paymentsServiceProvider);
  }

  public static PaymentsHistoryViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, PaymentsService paymentsService) {
    return new PaymentsHistoryViewModel(consumptionPlacesService, paymentsService);
  }
}
