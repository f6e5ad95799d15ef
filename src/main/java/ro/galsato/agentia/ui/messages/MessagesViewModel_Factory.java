/*
 * Builds MessagesViewModel objects for Dagger. get() pulls a MessagesService from the stored
 * provider and forwards it to newInstance, which calls the constructor. create() wraps a provider
 * in a new factory, and newInstance can be used directly with an existing service.
 */
package ro.galsato.agentia.ui.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.MessagesService;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<MessagesService> messagesServiceProvider;

  public MessagesViewModel_Factory(Provider<MessagesService> messagesServiceProvider) {
    this.messagesServiceProvider = messagesServiceProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Each call builds a new view model and asks the provider again, so no instance is reused
    // here.
    return newInstance(messagesServiceProvider.get());
  }

  public static MessagesViewModel_Factory create(Provider<MessagesService> messagesServiceProvider) {
    return new MessagesViewModel_Factory(messagesServiceProvider);
  }

  public static MessagesViewModel newInstance(MessagesService messagesService) {
    return new MessagesViewModel(messagesService);
  }
}
