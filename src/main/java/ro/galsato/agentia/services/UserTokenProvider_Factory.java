/*
 * Builds a UserTokenProvider from a UserStorage, a DeviceInfoProvider and an OkHttpClient. The
 * resulting object is a constructor input of both DownloadService and UserService, so those
 * services depend on how this factory's providers are scoped.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ro.galsato.agentia.storage.UserStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserTokenProvider_Factory implements Factory<UserTokenProvider> {
  private final Provider<UserStorage> userStorageProvider;

  // Despite the name, this holds a Provider of DeviceInfoProvider, and get() must be called on it
  // to reach the actual instance.
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public UserTokenProvider_Factory(Provider<UserStorage> userStorageProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<OkHttpClient> httpClientProvider) {
    this.userStorageProvider = userStorageProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public UserTokenProvider get() {
    // All three providers are resolved in argument order each time, and a new UserTokenProvider is
    // returned on every call.
    return newInstance(userStorageProvider.get(), deviceInfoProvider.get(), httpClientProvider.get());
  }

  public static UserTokenProvider_Factory create(Provider<UserStorage> userStorageProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<OkHttpClient> httpClientProvider) {
    return new UserTokenProvider_Factory(userStorageProvider, deviceInfoProvider, httpClientProvider);
  }

  public static UserTokenProvider newInstance(UserStorage userStorage,
      DeviceInfoProvider deviceInfoProvider, OkHttpClient httpClient) {
    return new UserTokenProvider(userStorage, deviceInfoProvider, httpClient);
  }
}
