/*
 * Produces TechnicalServicesApi objects for Dagger: every get() call resolves the stored ApiClient
 * provider and passes the client through newInstance to the TechnicalServicesApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class TechnicalServicesApi_Factory implements Factory<TechnicalServicesApi> {
  private final Provider<ApiClient> clientProvider;

  public TechnicalServicesApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public TechnicalServicesApi get() {
    return newInstance(clientProvider.get());
  }

  /**
   * create only wraps the provider; no ApiClient is resolved until get() is called.
   */
  public static TechnicalServicesApi_Factory create(Provider<ApiClient> clientProvider) {
    return new TechnicalServicesApi_Factory(clientProvider);
  }

  public static TechnicalServicesApi newInstance(ApiClient client) {
    return new TechnicalServicesApi(client);
  }
}
