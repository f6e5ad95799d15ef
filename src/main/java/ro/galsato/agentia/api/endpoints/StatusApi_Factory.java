/*
 * Builds StatusApi objects for Dagger: get() resolves the ApiClient provider, which this class
 * names apiClientProvider, and passes the client to newInstance, which calls the StatusApi
 * constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class StatusApi_Factory implements Factory<StatusApi> {
  private final Provider<ApiClient> apiClientProvider;

  public StatusApi_Factory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public StatusApi get() {
    return newInstance(apiClientProvider.get());
  }

  public static StatusApi_Factory create(Provider<ApiClient> apiClientProvider) {
    return new StatusApi_Factory(apiClientProvider);
  }

  /**
   * Static, so a StatusApi can be built from an existing client without a factory.
   */
  public static StatusApi newInstance(ApiClient apiClient) {
    return new StatusApi(apiClient);
  }
}
