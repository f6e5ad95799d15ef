/*
 * Supplies LegacyAppStorage objects built from an Android Context. get() reads the context
 * provider afresh on each call and passes the result to newInstance(), which constructs a new
 * LegacyAppStorage; create() only wraps the provider.
 */
package ro.galsato.agentia.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyAppStorage_Factory implements Factory<LegacyAppStorage> {
  private final Provider<Context> contextProvider;

  public LegacyAppStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyAppStorage get() {
    return newInstance(contextProvider.get());
  }

  public static LegacyAppStorage_Factory create(Provider<Context> contextProvider) {
    return new LegacyAppStorage_Factory(contextProvider);
  }

  public static LegacyAppStorage newInstance(Context context) {
    return new LegacyAppStorage(context);
  }
}
