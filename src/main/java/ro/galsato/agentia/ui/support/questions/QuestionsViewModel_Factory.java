/*
 * Creates QuestionsViewModel objects for Dagger from a SupportService provider and an
 * AnalyticsService provider kept in final fields. get fetches one service from each and hands both
 * to newInstance, which calls the constructor. create only wraps the providers in a new factory.
 */
package ro.galsato.agentia.ui.support.questions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.SupportService;

public final class QuestionsViewModel_Factory implements Factory<QuestionsViewModel> {
  private final Provider<SupportService> supportServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public QuestionsViewModel_Factory(Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.supportServiceProvider = supportServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public QuestionsViewModel get() {
    // The providers are queried on every call, so each view model receives whatever instances
    // their bindings supply at that moment. The support service is fetched before the analytics
    // service.
    return newInstance(supportServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static QuestionsViewModel_Factory create(
      Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new QuestionsViewModel_Factory(supportServiceProvider, analyticsServiceProvider);
  }

  public static QuestionsViewModel newInstance(SupportService supportService,
      AnalyticsService analyticsService) {
    return new QuestionsViewModel(supportService, analyticsService);
  }
}
