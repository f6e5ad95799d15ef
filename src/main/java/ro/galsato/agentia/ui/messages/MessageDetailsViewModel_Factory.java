/*
 * Builds MessageDetailsViewModel objects for Dagger. get() takes a MessagesService from the stored
 * provider and hands it to newInstance, which calls the view model's constructor. create() wraps a
 * provider in a new factory, and newInstance can also be called directly with a service already in
 * hand.
 */
package ro.galsato.agentia.ui.messages;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.MessagesService;

public final class MessageDetailsViewModel_Factory implements Factory<MessageDetailsViewModel> {
  private final Provider<MessagesService> messagesServiceProvider;

  public MessageDetailsViewModel_Factory(Provider<MessagesService> messagesServiceProvider) {
    this.messagesServiceProvider = messagesServiceProvider;
  }

  @Override
  public MessageDetailsViewModel get() {
    // Nothing is cached, so every get() call builds a new view model and asks the provider for a
    // service again.
    return newInstance(messagesServiceProvider.get());
  }

  public static MessageDetailsViewModel_Factory create(
      Provider<MessagesService> messagesServiceProvider) {
    return new MessageDetailsViewModel_Factory(messagesServiceProvider);
  }

  public static MessageDetailsViewModel newInstance(MessagesService messagesService) {
    return new MessageDetailsViewModel(messagesService);
  }
}
