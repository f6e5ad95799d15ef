/*
 * Builds InvoicesApi objects for Dagger: get() takes a client from the ApiClient provider and
 * passes it to newInstance, which constructs the InvoicesApi.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class InvoicesApi_Factory implements Factory<InvoicesApi> {
  private final Provider<ApiClient> clientProvider;

  public InvoicesApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public InvoicesApi get() {
    // The factory stores no instance, so every call constructs a new InvoicesApi.
    return newInstance(clientProvider.get());
  }

  public static InvoicesApi_Factory create(Provider<ApiClient> clientProvider) {
    return new InvoicesApi_Factory(clientProvider);
  }

  public static InvoicesApi newInstance(ApiClient client) {
    return new InvoicesApi(client);
  }
}
