/*
 * Supplies ApiClient instances to Dagger: get() pulls an OkHttpClient, a DeviceInfoProvider and a
 * UserTokenProvider from the three stored providers and passes them to the static apiClient
 * method. That method delegates to the shared ApiModule.INSTANCE.
 * Preconditions.checkNotNullFromProvides turns a null result from the module into an exception at
 * this point instead of passing it on.
 */
package ro.galsato.agentia.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

import okhttp3.OkHttpClient;

import ro.galsato.agentia.services.DeviceInfoProvider;
import ro.galsato.agentia.services.UserTokenProvider;

public final class ApiModule_ApiClientFactory implements Factory<ApiClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<UserTokenProvider> userTokenProvider;

  public ApiModule_ApiClientFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public ApiClient get() {
    // All three providers are resolved again on every call, so this factory itself keeps no
    // ApiClient between calls.
    return apiClient(okHttpClientProvider.get(), deviceInfoProvider.get(), userTokenProvider.get());
  }

  /**
   * create and the constructor only store the providers; nothing is resolved until get() runs.
   */
  public static ApiModule_ApiClientFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    return new ApiModule_ApiClientFactory(okHttpClientProvider, deviceInfoProvider, userTokenProvider);
  }

  public static ApiClient apiClient(OkHttpClient okHttpClient, DeviceInfoProvider deviceInfoProvider,
      UserTokenProvider userTokenProvider) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.apiClient(okHttpClient, deviceInfoProvider, userTokenProvider));
  }
}
