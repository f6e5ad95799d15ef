/*
 * Supplies ConsumptionPlacesApi objects to Dagger by taking an ApiClient from the stored provider
 * on every get() call and handing it to the ConsumptionPlacesApi constructor through newInstance.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class ConsumptionPlacesApi_Factory implements Factory<ConsumptionPlacesApi> {
  private final Provider<ApiClient> clientProvider;

  public ConsumptionPlacesApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ConsumptionPlacesApi get() {
    return newInstance(clientProvider.get());
  }

  /**
   * create only wraps the provider; no ApiClient is resolved until get() is called.
   */
  public static ConsumptionPlacesApi_Factory create(Provider<ApiClient> clientProvider) {
    return new ConsumptionPlacesApi_Factory(clientProvider);
  }

  public static ConsumptionPlacesApi newInstance(ApiClient client) {
    return new ConsumptionPlacesApi(client);
  }
}
