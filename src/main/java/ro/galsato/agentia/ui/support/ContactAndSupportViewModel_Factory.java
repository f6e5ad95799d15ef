/*
 * Creates ContactAndSupportViewModel for Dagger from four service providers. The constructor
 * stores them, get resolves each one and hands the results to newInstance, and newInstance calls
 * the view model constructor. create is a static shorthand for the constructor.
 */
package ro.galsato.agentia.ui.support;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.FeedbackService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.UserService;

public final class ContactAndSupportViewModel_Factory implements Factory<ContactAndSupportViewModel> {
  /**
   * The providers are only read in get, so the services are resolved when a view model is built,
   * not when the factory is.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ContactAndSupportViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ContactAndSupportViewModel get() {
    // The providers are resolved left to right (user, support, feedback, analytics). If one
    // throws, the later ones are not asked and no view model is made.
    return newInstance(userServiceProvider.get(), supportServiceProvider.get(), feedbackServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static ContactAndSupportViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<SupportService> supportServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new ContactAndSupportViewModel_Factory(userServiceProvider, supportServiceProvider, feedbackServiceProvider, analyticsServiceProvider);
  }

  /**
   * Builds the view model straight from ready services and skips the providers. The argument order
   * must match the constructor.
   */
  public static ContactAndSupportViewModel newInstance(UserService userService,
      SupportService supportService, FeedbackService feedbackService,
      AnalyticsService analyticsService) {
    return new ContactAndSupportViewModel(userService, supportService, feedbackService, analyticsService);
  }
}
