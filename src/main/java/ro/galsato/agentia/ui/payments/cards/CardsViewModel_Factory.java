/*
 * Builds CardsViewModel instances for Dagger from a single PaymentsService provider. get asks the
 * provider for a service on every call and hands it to newInstance, so each call returns a new
 * view model. create and the public constructor are two equivalent ways to build the factory.
 */
package ro.galsato.agentia.ui.payments.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.PaymentsService;

public final class CardsViewModel_Factory implements Factory<CardsViewModel> {
  private final Provider<PaymentsService> paymentsServiceProvider;

  public CardsViewModel_Factory(Provider<PaymentsService> paymentsServiceProvider) {
    this.paymentsServiceProvider = paymentsServiceProvider;
  }

  @Override
  public CardsViewModel get() {
    return newInstance(paymentsServiceProvider.get());
  }

  public static CardsViewModel_Factory create(Provider<PaymentsService> paymentsServiceProvider) {
    return new CardsViewModel_Factory(paymentsServiceProvider);
  }

  public static CardsViewModel newInstance(PaymentsService paymentsService) {
    return new CardsViewModel(paymentsService);
  }
}
