/*
 * Builds a SupportService whose single dependency is a SupportApi.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.SupportApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SupportService_Factory implements Factory<SupportService> {
  private final Provider<SupportApi> supportApiProvider;

  public SupportService_Factory(Provider<SupportApi> supportApiProvider) {
    this.supportApiProvider = supportApiProvider;
  }

  @Override
  public SupportService get() {
    // The provider is consulted on every call, and each call returns a newly constructed service.
    return newInstance(supportApiProvider.get());
  }

  public static SupportService_Factory create(Provider<SupportApi> supportApiProvider) {
    return new SupportService_Factory(supportApiProvider);
  }

  // Constructs the service directly from an already available SupportApi.
  public static SupportService newInstance(SupportApi supportApi) {
    return new SupportService(supportApi);
  }
}
