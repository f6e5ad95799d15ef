/*
 * Builds QuestionAnswerViewModel objects for Dagger. It pulls a SupportService and an
 * AnalyticsService from the two stored providers and passes them to the constructor. create wraps
 * the providers in a new factory, and newInstance builds the view model directly when a caller
 * already holds both services.
 */
package ro.galsato.agentia.ui.support.questions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.SupportService;

public final class QuestionAnswerViewModel_Factory implements Factory<QuestionAnswerViewModel> {
  private final Provider<SupportService> supportServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public QuestionAnswerViewModel_Factory(Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.supportServiceProvider = supportServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public QuestionAnswerViewModel get() {
    // Both providers are asked again on every call, so whether the services are shared or fresh
    // depends on their bindings. Arguments are evaluated left to right, so the support service is
    // fetched first.
    return newInstance(supportServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static QuestionAnswerViewModel_Factory create(
      Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new QuestionAnswerViewModel_Factory(supportServiceProvider, analyticsServiceProvider);
  }

  public static QuestionAnswerViewModel newInstance(SupportService supportService,
      AnalyticsService analyticsService) {
    return new QuestionAnswerViewModel(supportService, analyticsService);
  }
}
