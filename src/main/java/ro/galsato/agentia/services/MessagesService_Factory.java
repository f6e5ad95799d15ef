/*
 * Builds a MessagesService from a MessagesApi and a UserService.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.MessagesApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagesService_Factory implements Factory<MessagesService> {
  private final Provider<MessagesApi> messagesApiProvider;

  private final Provider<UserService> userServiceProvider;

  public MessagesService_Factory(Provider<MessagesApi> messagesApiProvider,
      Provider<UserService> userServiceProvider) {
    this.messagesApiProvider = messagesApiProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public MessagesService get() {
    // Each get() yields a new MessagesService. PushMessagingService_MembersInjector wraps a
    // Provider<MessagesService> in a lazy holder, so on that path this call is deferred until the
    // messages service is first used.
    return newInstance(messagesApiProvider.get(), userServiceProvider.get());
  }

  public static MessagesService_Factory create(Provider<MessagesApi> messagesApiProvider,
      Provider<UserService> userServiceProvider) {
    return new MessagesService_Factory(messagesApiProvider, userServiceProvider);
  }

  public static MessagesService newInstance(MessagesApi messagesApi, UserService userService) {
    return new MessagesService(messagesApi, userService);
  }
}
