/*
 * Produces PartnersApi objects for Dagger: get() resolves the ApiClient provider and passes the
 * client to newInstance, which calls the PartnersApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class PartnersApi_Factory implements Factory<PartnersApi> {
  private final Provider<ApiClient> clientProvider;

  public PartnersApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public PartnersApi get() {
    return newInstance(clientProvider.get());
  }

  public static PartnersApi_Factory create(Provider<ApiClient> clientProvider) {
    return new PartnersApi_Factory(clientProvider);
  }

  /**
   * A constructor never returns null, so no null check is applied here.
   */
  public static PartnersApi newInstance(ApiClient client) {
    return new PartnersApi(client);
  }
}
