/*
 * Creates MainAppViewModel instances for Dagger from a single NotificationsService provider. The
 * constructor or create() stores the provider, and only get() reads it, once per call. get() then
 * passes the service to newInstance(), which runs the MainAppViewModel constructor, so each get()
 * returns a new view model.
 */
package ro.galsato.agentia.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.NotificationsService;

public final class MainAppViewModel_Factory implements Factory<MainAppViewModel> {
  private final Provider<NotificationsService> notificationsServiceProvider;

  public MainAppViewModel_Factory(Provider<NotificationsService> notificationsServiceProvider) {
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public MainAppViewModel get() {
    return newInstance(notificationsServiceProvider.get());
  }

  public static MainAppViewModel_Factory create(
      Provider<NotificationsService> notificationsServiceProvider) {
    return new MainAppViewModel_Factory(notificationsServiceProvider);
  }

  public static MainAppViewModel newInstance(NotificationsService notificationsService) {
    return new MainAppViewModel(notificationsService);
  }
}
