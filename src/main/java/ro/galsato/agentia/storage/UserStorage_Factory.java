/*
 * Supplies UserStorage objects for Dagger. The stored Context provider is read only when get()
 * runs, and every get() call builds a fresh UserStorage through newInstance(), which callers can
 * also invoke with a Context directly.
 */
package ro.galsato.agentia.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStorage_Factory implements Factory<UserStorage> {
  private final Provider<Context> contextProvider;

  public UserStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStorage get() {
    return newInstance(contextProvider.get());
  }

  public static UserStorage_Factory create(Provider<Context> contextProvider) {
    return new UserStorage_Factory(contextProvider);
  }

  public static UserStorage newInstance(Context context) {
    return new UserStorage(context);
  }
}
