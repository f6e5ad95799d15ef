/*
 * Builds a TechnicalServicesService from a TechnicalServicesApi and a UserService, both resolved
 * from their providers whenever get() is called.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.TechnicalServicesApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TechnicalServicesService_Factory implements Factory<TechnicalServicesService> {
  private final Provider<TechnicalServicesApi> technicalServicesApiProvider;

  private final Provider<UserService> userServiceProvider;

  public TechnicalServicesService_Factory(
      Provider<TechnicalServicesApi> technicalServicesApiProvider,
      Provider<UserService> userServiceProvider) {
    this.technicalServicesApiProvider = technicalServicesApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public TechnicalServicesService get() {
    // The providers are read in parameter order on each call, and the factory holds no instance,
    // so repeated calls produce separate services.
    return newInstance(technicalServicesApiProvider.get(), userServiceProvider.get());
  }

  public static TechnicalServicesService_Factory create(
      Provider<TechnicalServicesApi> technicalServicesApiProvider,
      Provider<UserService> userServiceProvider) {
    return new TechnicalServicesService_Factory(technicalServicesApiProvider, userServiceProvider);
  }

  // Lets code that already has both dependencies build the service without providers, using the
  // same argument order as the constructor.
  public static TechnicalServicesService newInstance(
      TechnicalServicesApi technicalServicesApi, UserService userService) {
    return new TechnicalServicesService(technicalServicesApi, userService);
  }
}
