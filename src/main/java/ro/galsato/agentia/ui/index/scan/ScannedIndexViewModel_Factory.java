/*
 * Builds ScannedIndexViewModel instances for Dagger from five service providers. The constructor
 * or create stores the providers. Each get call then asks every provider for one service and
 * passes all five to newInstance, which invokes the view model constructor in a fixed argument
 * order. newInstance can also be called directly with ready services, without going through any
 * provider.
 */
package ro.galsato.agentia.ui.index.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.FeedbackService;
import ro.galsato.agentia.services.IndexService;
import ro.galsato.agentia.services.SupportService;

public final class ScannedIndexViewModel_Factory implements Factory<ScannedIndexViewModel> {
  /**
   * Providers are kept rather than their values, so each get resolves the dependencies anew.
   * Whether the same service object comes back each time depends on each provider's own binding.
   */
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  public ScannedIndexViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SupportService> supportServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
  }

  /**
   * Creates a new view model on every call. Arguments are evaluated left to right, so a provider
   * that throws stops construction before later providers are queried.
   */
  @Override
  public ScannedIndexViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), indexServiceProvider.get(), analyticsServiceProvider.get(), feedbackServiceProvider.get(), supportServiceProvider.get());
  }

  /**
   * Equivalent to the public constructor: a static entry point that takes the five providers in
   * the same order.
   */
  public static ScannedIndexViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<SupportService> supportServiceProvider) {
    return new ScannedIndexViewModel_Factory(consumptionPlacesServiceProvider, indexServiceProvider, analyticsServiceProvider, feedbackServiceProvider, supportServiceProvider);
  }

  public static ScannedIndexViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, IndexService indexService,
      AnalyticsService analyticsService, FeedbackService feedbackService,
      SupportService supportService) {
    return new ScannedIndexViewModel(consumptionPlacesService, indexService, analyticsService, feedbackService, supportService);
  }
}
