/*
 * Supplies WidgetsApi objects to Dagger: each get() takes an ApiClient from the stored provider
 * and hands it to newInstance, which constructs the WidgetsApi.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class WidgetsApi_Factory implements Factory<WidgetsApi> {
  private final Provider<ApiClient> clientProvider;

  public WidgetsApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public WidgetsApi get() {
    // No instance is cached, so every call yields a new WidgetsApi.
    return newInstance(clientProvider.get());
  }

  public static WidgetsApi_Factory create(Provider<ApiClient> clientProvider) {
    return new WidgetsApi_Factory(clientProvider);
  }

  public static WidgetsApi newInstance(ApiClient client) {
    return new WidgetsApi(client);
  }
}
