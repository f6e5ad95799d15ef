/*
 * Builds an EditPartnerViewModel for Dagger from a partners service provider and an analytics
 * service provider. The providers are only stored at construction. Each get call reads both
 * providers once, partners first, and hands the values to newInstance, which calls the view model
 * constructor directly.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.PartnersService;

public final class EditPartnerViewModel_Factory implements Factory<EditPartnerViewModel> {
  private final Provider<PartnersService> partnersServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public EditPartnerViewModel_Factory(Provider<PartnersService> partnersServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.partnersServiceProvider = partnersServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public EditPartnerViewModel get() {
    // Nothing is cached here, so every get call returns a new view model instance.
    return newInstance(partnersServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static EditPartnerViewModel_Factory create(
      Provider<PartnersService> partnersServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new EditPartnerViewModel_Factory(partnersServiceProvider, analyticsServiceProvider);
  }

  public static EditPartnerViewModel newInstance(PartnersService partnersService,
      AnalyticsService analyticsService) {
    // No null checks are made, and the arguments reach the constructor unchanged.
    return new EditPartnerViewModel(partnersService, analyticsService);
  }
}
