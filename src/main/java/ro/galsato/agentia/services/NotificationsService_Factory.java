/*
 * Builds a NotificationsService that depends only on a NotificationsApi.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.NotificationsApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationsService_Factory implements Factory<NotificationsService> {
  private final Provider<NotificationsApi> notificationsApiProvider;

  public NotificationsService_Factory(Provider<NotificationsApi> notificationsApiProvider) {
    this.notificationsApiProvider = notificationsApiProvider;
  }

  @Override
  public NotificationsService get() {
    // NotificationsService is also a constructor input of UserService and an injected field of
    // PushMessagingService, so changing its constructor affects those wiring points as well.
    return newInstance(notificationsApiProvider.get());
  }

  public static NotificationsService_Factory create(
      Provider<NotificationsApi> notificationsApiProvider) {
    return new NotificationsService_Factory(notificationsApiProvider);
  }

  public static NotificationsService newInstance(NotificationsApi notificationsApi) {
    return new NotificationsService(notificationsApi);
  }
}
