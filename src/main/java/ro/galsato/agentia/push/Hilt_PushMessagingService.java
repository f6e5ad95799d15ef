/*
 * Builds the component that injects PushMessagingService and runs the injection from onCreate.
 * inject comes before super.onCreate, so the subclass's fields are set by the time the messaging
 * service starts its own setup. componentManager creates the ServiceComponentManager on first use,
 * and the injected flag turns any later inject call into a no-op.
 */
package ro.galsato.agentia.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of PushMessagingService: fills its fields in onCreate, before any message or token
 * arrives.
 */
public abstract class Hilt_PushMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that skips the lock in componentManager still sees a fully constructed
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the unlocked check avoids synchronising once the manager exists, and
    // the second check inside the lock stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a call made during injection does not inject
      // a second time.
      injected = true;
      ((PushMessagingService_GeneratedInjector) this.generatedComponent()).injectPushMessagingService(UnsafeCasts.<PushMessagingService>unsafeCast(this));
    }
  }
}
