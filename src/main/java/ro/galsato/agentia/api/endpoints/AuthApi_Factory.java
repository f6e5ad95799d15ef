/*
 * Builds AuthApi objects for Dagger: each get() resolves the ApiClient provider and passes the
 * client to newInstance, which calls the AuthApi constructor.
 */
package ro.galsato.agentia.api.endpoints;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

public final class AuthApi_Factory implements Factory<AuthApi> {
  private final Provider<ApiClient> clientProvider;

  public AuthApi_Factory(Provider<ApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthApi get() {
    return newInstance(clientProvider.get());
  }

  public static AuthApi_Factory create(Provider<ApiClient> clientProvider) {
    return new AuthApi_Factory(clientProvider);
  }

  /**
   * No null check is needed here, because a constructor call never yields null.
   */
  public static AuthApi newInstance(ApiClient client) {
    return new AuthApi(client);
  }
}
