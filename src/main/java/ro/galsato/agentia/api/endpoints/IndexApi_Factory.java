/*
 * Produces IndexApi objects for Dagger: each get() call asks the ApiClient provider for a client
 * and passes it to the IndexApi constructor through newInstance.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class IndexApi_Factory implements Factory<IndexApi> {
  private final Provider<ApiClient> clientProvider;

  public IndexApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public IndexApi get() {
    return newInstance(clientProvider.get());
  }

  public static IndexApi_Factory create(Provider<ApiClient> clientProvider) {
    return new IndexApi_Factory(clientProvider);
  }

  /**
   * Static, so an IndexApi can be built from a client without a factory.
   */
  public static IndexApi newInstance(ApiClient client) {
    return new IndexApi(client);
  }
}
