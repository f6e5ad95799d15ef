/*
 * Builds a PartnersService from a PartnersApi and a UserService.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.PartnersApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PartnersService_Factory implements Factory<PartnersService> {
  private final Provider<PartnersApi> partnersApiProvider;

  private final Provider<UserService> userServiceProvider;

  public PartnersService_Factory(Provider<PartnersApi> partnersApiProvider,
      Provider<UserService> userServiceProvider) {
    this.partnersApiProvider = partnersApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public PartnersService get() {
    // Both providers are read on every get(), so each call can yield a distinct service;
    // PartnersService is in turn one of the six inputs of ConsumptionPlacesService.
    return newInstance(partnersApiProvider.get(), userServiceProvider.get());
  }

  public static PartnersService_Factory create(Provider<PartnersApi> partnersApiProvider,
      Provider<UserService> userServiceProvider) {
    return new PartnersService_Factory(partnersApiProvider, userServiceProvider);
  }

  // Constructor pass-through for callers that already hold both dependencies.
  public static PartnersService newInstance(PartnersApi partnersApi, UserService userService) {
    return new PartnersService(partnersApi, userService);
  }
}
