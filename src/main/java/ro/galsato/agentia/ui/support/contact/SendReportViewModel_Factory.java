/*
 * Creates SendReportViewModel for Dagger from a SupportService provider and an AnalyticsService
 * provider. get resolves both and passes them to newInstance, which calls the constructor, and
 * create wraps the constructor.
 */
package ro.galsato.agentia.ui.support.contact;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.SupportService;

public final class SendReportViewModel_Factory implements Factory<SendReportViewModel> {
  /**
   * Read only in get, so the services are resolved for each view model, not when the factory is
   * built.
   */
  private final Provider<SupportService> supportServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public SendReportViewModel_Factory(Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.supportServiceProvider = supportServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public SendReportViewModel get() {
    // Support is resolved before analytics; if it throws, analytics is not asked.
    return newInstance(supportServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static SendReportViewModel_Factory create(
      Provider<SupportService> supportServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new SendReportViewModel_Factory(supportServiceProvider, analyticsServiceProvider);
  }

  public static SendReportViewModel newInstance(SupportService supportService,
      AnalyticsService analyticsService) {
    return new SendReportViewModel(supportService, analyticsService);
  }
}
