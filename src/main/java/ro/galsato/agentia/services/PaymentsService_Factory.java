/*
 * Builds a PaymentsService whose single dependency is a PaymentsApi.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.PaymentsApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentsService_Factory implements Factory<PaymentsService> {
  private final Provider<PaymentsApi> paymentsApiProvider;

  public PaymentsService_Factory(Provider<PaymentsApi> paymentsApiProvider) {
    this.paymentsApiProvider = paymentsApiProvider;
  }

  @Override
  public PaymentsService get() {
    // The API is obtained from the provider each time, and the new service is returned without
    // being cached.
    return newInstance(paymentsApiProvider.get());
  }

  public static PaymentsService_Factory create(Provider<PaymentsApi> paymentsApiProvider) {
    return new PaymentsService_Factory(paymentsApiProvider);
  }

  // Use this when a PaymentsApi is already at hand and no provider is involved.
  public static PaymentsService newInstance(PaymentsApi paymentsApi) {
    return new PaymentsService(paymentsApi);
  }
}
