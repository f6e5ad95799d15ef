/*
 * Supplies SupportApi objects to Dagger: each get() call takes an ApiClient from the stored
 * provider and hands it to newInstance, which runs the SupportApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class SupportApi_Factory implements Factory<SupportApi> {
  private final Provider<ApiClient> clientProvider;

  public SupportApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SupportApi get() {
    // The factory keeps no instance, so every call builds a new SupportApi.
    return newInstance(clientProvider.get());
  }

  public static SupportApi_Factory create(Provider<ApiClient> clientProvider) {
    return new SupportApi_Factory(clientProvider);
  }

  public static SupportApi newInstance(ApiClient client) {
    return new SupportApi(client);
  }
}
