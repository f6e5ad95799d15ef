/*
 * Declares the single hook through which a PushMessagingService receives its injected
 * dependencies.
 */
package ro.galsato.agentia.push;

public interface PushMessagingService_GeneratedInjector {
  void injectPushMessagingService(PushMessagingService pushMessagingService);
}
