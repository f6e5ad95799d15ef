/*
 * Creates GreenBillActivationViewModel objects for Dagger from five service providers. The
 * constructor, or the equivalent static create, stores the providers. Each get() pulls one value
 * from every provider and passes all five to newInstance, which calls the view model constructor.
 * Callers that already hold the services can call newInstance directly and skip the providers.
 */
package ro.galsato.agentia.ui.greenbill.activation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.FeedbackService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.UserService;
import ro.galsato.agentia.services.WidgetsService;

public final class GreenBillActivationViewModel_Factory implements Factory<GreenBillActivationViewModel> {
  /**
   * Providers are stored instead of services, so dependencies are resolved each time get() runs
   * rather than when the factory is built.
   */
  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public GreenBillActivationViewModel_Factory(Provider<WidgetsService> widgetsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public GreenBillActivationViewModel get() {
    // The providers are called in parameter order: widgets, user, feedback, support, analytics. If
    // any provider throws, the exception propagates and no view model is built. Each call returns
    // a new view model.
    return newInstance(widgetsServiceProvider.get(), userServiceProvider.get(), feedbackServiceProvider.get(), supportServiceProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * A static entry point that behaves the same as the public constructor and takes the same five
   * providers in the same order.
   */
  public static GreenBillActivationViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider, Provider<UserService> userServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new GreenBillActivationViewModel_Factory(widgetsServiceProvider, userServiceProvider, feedbackServiceProvider, supportServiceProvider, analyticsServiceProvider);
  }

  /**
   * Builds the view model straight from ready services with no provider lookup. Keep this
   * parameter list in step with the GreenBillActivationViewModel constructor.
   */
  public static GreenBillActivationViewModel newInstance(WidgetsService widgetsService,
      UserService userService, FeedbackService feedbackService, SupportService supportService,
      AnalyticsService analyticsService) {
    return new GreenBillActivationViewModel(widgetsService, userService, feedbackService, supportService, analyticsService);
  }
}
