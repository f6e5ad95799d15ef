/*
 * Builds NotificationsApi objects for Dagger: each get() call takes an ApiClient from the stored
 * provider and passes it to newInstance, which runs the NotificationsApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class NotificationsApi_Factory implements Factory<NotificationsApi> {
  private final Provider<ApiClient> clientProvider;

  public NotificationsApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public NotificationsApi get() {
    // No instance is cached here, so every call yields a new NotificationsApi.
    return newInstance(clientProvider.get());
  }

  public static NotificationsApi_Factory create(Provider<ApiClient> clientProvider) {
    return new NotificationsApi_Factory(clientProvider);
  }

  public static NotificationsApi newInstance(ApiClient client) {
    return new NotificationsApi(client);
  }
}
