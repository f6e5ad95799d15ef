/*
 * Supplies MessagesApi objects to Dagger: get() resolves the stored ApiClient provider and hands
 * the client to newInstance, which calls the MessagesApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class MessagesApi_Factory implements Factory<MessagesApi> {
  private final Provider<ApiClient> clientProvider;

  public MessagesApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MessagesApi get() {
    return newInstance(clientProvider.get());
  }

  /**
   * Only wraps the provider; the ApiClient is fetched later, at each get().
   */
  public static MessagesApi_Factory create(Provider<ApiClient> clientProvider) {
    return new MessagesApi_Factory(clientProvider);
  }

  public static MessagesApi newInstance(ApiClient client) {
    return new MessagesApi(client);
  }
}
