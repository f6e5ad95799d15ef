/*
 * Builds an IndexViewModel from seven services, each held behind a Provider. The constructor or
 * create() only stores the providers, and each get() call then asks every provider for a value and
 * passes the results to newInstance, which calls the IndexViewModel constructor. Two get() calls
 * therefore build two separate view models. Whether the services inside them are shared depends on
 * what each Provider returns.
 */
package ro.galsato.agentia.ui.index;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.FeedbackService;
import ro.galsato.agentia.services.IndexService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.TooltipsService;

public final class IndexViewModel_Factory implements Factory<IndexViewModel> {
  /**
   * Providers are stored instead of resolved services, so no service is requested until get()
   * runs, and each get() asks again.
   */
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  private final Provider<TooltipsService> tooltipsServiceProvider;

  private final Provider<SupportService> supportServiceProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public IndexViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<TooltipsService> tooltipsServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.tooltipsServiceProvider = tooltipsServiceProvider;
    this.supportServiceProvider = supportServiceProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  /**
   * Provider values are fetched in the order of the IndexViewModel constructor's parameters. All
   * seven types differ, so passing them in the wrong order would fail to compile rather than wire
   * the wrong service.
   */
  @Override
  public IndexViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), indexServiceProvider.get(), messagesServiceProvider.get(), tooltipsServiceProvider.get(), supportServiceProvider.get(), feedbackServiceProvider.get(), analyticsServiceProvider.get());
  }

  /**
   * A static counterpart to the constructor that returns a new factory on every call and caches
   * nothing.
   */
  public static IndexViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<TooltipsService> tooltipsServiceProvider,
      Provider<SupportService> supportServiceProvider,
      Provider<FeedbackService> feedbackServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new IndexViewModel_Factory(consumptionPlacesServiceProvider, indexServiceProvider, messagesServiceProvider, tooltipsServiceProvider, supportServiceProvider, feedbackServiceProvider, analyticsServiceProvider);
  }

  /**
   * This method skips the providers, so a caller that already holds all seven services can build
   * the view model directly; each argument is passed through unchanged.
   */
  public static IndexViewModel newInstance(ConsumptionPlacesService consumptionPlacesService,
      IndexService indexService, MessagesService messagesService,
      TooltipsService tooltipsService, SupportService supportService,
      FeedbackService feedbackService, AnalyticsService analyticsService) {
    return new IndexViewModel(consumptionPlacesService, indexService, messagesService, tooltipsService, supportService, feedbackService, analyticsService);
  }
}
