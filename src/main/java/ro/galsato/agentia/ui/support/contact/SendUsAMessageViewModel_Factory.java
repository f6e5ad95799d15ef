/*
 * Creates SendUsAMessageViewModel for Dagger from five providers: an Android Context plus the
 * user, support, consumption places and analytics services. The constructor stores the providers,
 * and get resolves each one and passes the results to newInstance, which calls the view model
 * constructor. create is a static shorthand for the constructor.
 */
package ro.galsato.agentia.ui.support.contact;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.UserService;

public final class SendUsAMessageViewModel_Factory implements Factory<SendUsAMessageViewModel> {
  /**
   * The Context comes from whatever binding the graph supplies for Context. The factory adds no
   * qualifier and does not check which kind of Context it gets.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public SendUsAMessageViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider, Provider<SupportService> supportServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public SendUsAMessageViewModel get() {
    // The providers are resolved in constructor order, Context first and analytics last. If one
    // throws, the later ones are not asked and no view model is made.
    return newInstance(contextProvider.get(), userServiceProvider.get(), supportServiceProvider.get(), consumptionPlacesServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static SendUsAMessageViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider, Provider<SupportService> supportServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new SendUsAMessageViewModel_Factory(contextProvider, userServiceProvider, supportServiceProvider, consumptionPlacesServiceProvider, analyticsServiceProvider);
  }

  /**
   * Builds the view model from ready values without the providers. The argument order must match
   * the constructor.
   */
  public static SendUsAMessageViewModel newInstance(Context context, UserService userService,
      SupportService supportService, ConsumptionPlacesService consumptionPlacesService,
      AnalyticsService analyticsService) {
    return new SendUsAMessageViewModel(context, userService, supportService, consumptionPlacesService, analyticsService);
  }
}
