/*
 * Builds InspectionRequestViewModel instances for injection from providers of the user, technical
 * services, consumption places and analytics services. Unlike the other ViewModel factories in
 * this package group, the first dependency is a UserService rather than a Context. create just
 * stores the providers. Each get() call resolves all four, in constructor order, and forwards them
 * to newInstance, which calls the ViewModel constructor directly and can also be used with
 * dependencies already in hand.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.TechnicalServicesService;
import ro.galsato.agentia.services.UserService;

public final class InspectionRequestViewModel_Factory implements Factory<InspectionRequestViewModel> {
  /**
   * Held as providers so that resolving the user and service dependencies is postponed until get()
   * runs.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public InspectionRequestViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public InspectionRequestViewModel get() {
    // Every call constructs a fresh ViewModel and queries each provider anew, so whether instances
    // share a service depends on that provider's scope.
    return newInstance(userServiceProvider.get(), technicalServicesServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static InspectionRequestViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new InspectionRequestViewModel_Factory(userServiceProvider, technicalServicesServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * The argument order matches the InspectionRequestViewModel constructor, and get() supplies
   * values in exactly this order.
   */
  public static InspectionRequestViewModel newInstance(UserService userService,
      TechnicalServicesService technicalServicesService,
      ConsumptionPlacesService consumptionPlacesService, AnalyticsService analyticsService) {
    return new InspectionRequestViewModel(userService, technicalServicesService, consumptionPlacesService, analyticsService);
  }
}
