/*
 * Builds UserApi objects for Dagger: get() resolves the ApiClient provider and passes the client
 * to newInstance, which calls the UserApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class UserApi_Factory implements Factory<UserApi> {
  private final Provider<ApiClient> clientProvider;

  public UserApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public UserApi get() {
    return newInstance(clientProvider.get());
  }

  public static UserApi_Factory create(Provider<ApiClient> clientProvider) {
    return new UserApi_Factory(clientProvider);
  }

  /**
   * A constructor never returns null, so no null check is applied here.
   */
  public static UserApi newInstance(ApiClient client) {
    return new UserApi(client);
  }
}
