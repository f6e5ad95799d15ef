/*
 * Builds DashboardRestrictedViewModel objects for Dagger. The factory keeps a WidgetsService
 * provider, and each get() takes a service from it and passes it to newInstance, which calls the
 * view model constructor. Each call returns a new view model.
 */
package ro.galsato.agentia.ui.dashboard.restricted;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.WidgetsService;

public final class DashboardRestrictedViewModel_Factory implements Factory<DashboardRestrictedViewModel> {
  private final Provider<WidgetsService> widgetsServiceProvider;

  public DashboardRestrictedViewModel_Factory(Provider<WidgetsService> widgetsServiceProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
  }

  @Override
  public DashboardRestrictedViewModel get() {
    // The provider is asked again on every call. Whether the service it returns is shared depends
    // on how WidgetsService is bound.
    return newInstance(widgetsServiceProvider.get());
  }

  public static DashboardRestrictedViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider) {
    return new DashboardRestrictedViewModel_Factory(widgetsServiceProvider);
  }

  public static DashboardRestrictedViewModel newInstance(WidgetsService widgetsService) {
    return new DashboardRestrictedViewModel(widgetsService);
  }
}
