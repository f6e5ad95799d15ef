/*
 * Creates ExtraServiceRequestViewModel objects for Dagger from a user service, technical services,
 * consumption places and analytics services, each behind its own Provider. The constructor and
 * create only store the providers, and nothing is resolved until get. get pulls one value from
 * every provider and forwards them through newInstance to the view model constructor.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;
import ro.galsato.agentia.services.UserService;

public final class ExtraServiceRequestViewModel_Factory implements Factory<ExtraServiceRequestViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ExtraServiceRequestViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ExtraServiceRequestViewModel get() {
    // All four providers are resolved on every call, so each get yields a new view model. The
    // services inside it are shared only as far as their bindings are scoped. The arguments follow
    // the constructor's parameter order, and since the four types differ, a mismatch would not
    // compile.
    return newInstance(userServiceProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ExtraServiceRequestViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ExtraServiceRequestViewModel_Factory(userServiceProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * newInstance takes ready objects instead of providers, so a caller with the services already in
   * hand can build the view model without going through get.
   */
  public static ExtraServiceRequestViewModel newInstance(UserService userService,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new ExtraServiceRequestViewModel(userService, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
