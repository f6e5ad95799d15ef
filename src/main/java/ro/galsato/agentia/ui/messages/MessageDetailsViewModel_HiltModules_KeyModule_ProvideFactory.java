/*
 * Supplies the MessageDetailsViewModel key string as a Factory<String>. get() and the static
 * provide() both call KeyModule.provide() and pass the result through checkNotNullFromProvides, so
 * a null key fails at once. create() hands out one shared instance.
 */
package ro.galsato.agentia.ui.messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MessageDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates INSTANCE the first time create() reads it, and JVM class
   * initialisation keeps that thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
