/*
 * Supplies PaymentsApi objects to Dagger: each get() takes an ApiClient from the stored provider
 * and passes it to newInstance, which builds the PaymentsApi.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class PaymentsApi_Factory implements Factory<PaymentsApi> {
  private final Provider<ApiClient> clientProvider;

  public PaymentsApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PaymentsApi get() {
    return newInstance(clientProvider.get());
  }

  /**
   * Stores the provider without resolving it; the client is fetched at each get().
   */
  public static PaymentsApi_Factory create(Provider<ApiClient> clientProvider) {
    return new PaymentsApi_Factory(clientProvider);
  }

  public static PaymentsApi newInstance(ApiClient client) {
    return new PaymentsApi(client);
  }
}
