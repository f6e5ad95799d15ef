/*
 * Supplies OkHttpClient instances from an Android Context: get() resolves the context provider and
 * hands the context to ApiModule.INSTANCE.okHttpClient, and checkNotNullFromProvides rejects a
 * null result.
 */
package ro.galsato.agentia.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  public ApiModule_OkHttpClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return okHttpClient(contextProvider.get());
  }

  public static ApiModule_OkHttpClientFactory create(Provider<Context> contextProvider) {
    return new ApiModule_OkHttpClientFactory(contextProvider);
  }

  /**
   * Static, so code that already holds a Context can build the client without creating a factory.
   */
  public static OkHttpClient okHttpClient(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.okHttpClient(context));
  }
}
