/*
 * Fills the three dependency fields of an existing PushMessagingService, which gets them by field
 * assignment rather than through its constructor. injectMembers pulls one value from each stored
 * Provider and passes it to a static setter that writes the field directly, so those fields must
 * stay visible from this package. The user and notifications services are fetched at once, while
 * the messages service is wrapped so that it is resolved only on first use.
 */
package ro.galsato.agentia.push;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.NotificationsService;
import ro.galsato.agentia.services.UserService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PushMessagingService_MembersInjector implements MembersInjector<PushMessagingService> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  public PushMessagingService_MembersInjector(Provider<UserService> userServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<MessagesService> messagesServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
  }

  public static MembersInjector<PushMessagingService> create(
      Provider<UserService> userServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<MessagesService> messagesServiceProvider) {
    return new PushMessagingService_MembersInjector(userServiceProvider, notificationsServiceProvider, messagesServiceProvider);
  }

  @Override
  public void injectMembers(PushMessagingService instance) {
    injectUserService(instance, userServiceProvider.get());
    injectNotificationsService(instance, notificationsServiceProvider.get());
    // DoubleCheck.lazy keeps the first value it obtains, so repeated get() calls on the field
    // return the same MessagesService and the provider is asked at most once.
    injectMessagesService(instance, DoubleCheck.lazy(messagesServiceProvider));
  }

  // The static setters let wiring code assign a single field without building an injector
  // instance.
  public static void injectUserService(PushMessagingService instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectNotificationsService(PushMessagingService instance,
      NotificationsService notificationsService) {
    instance.notificationsService = notificationsService;
  }

  public static void injectMessagesService(PushMessagingService instance,
      Lazy<MessagesService> messagesService) {
    instance.messagesService = messagesService;
  }
}
