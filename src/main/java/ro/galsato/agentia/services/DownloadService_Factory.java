/*
 * Builds a DownloadService from an Android Context and a UserTokenProvider, both obtained from
 * their providers on each get().
 */
package ro.galsato.agentia.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadService_Factory implements Factory<DownloadService> {
  private final Provider<Context> contextProvider;

  // Despite the name, this holds a Provider of UserTokenProvider, and get() must still be called
  // on it to reach the token source.
  private final Provider<UserTokenProvider> userTokenProvider;

  public DownloadService_Factory(Provider<Context> contextProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    this.contextProvider = contextProvider;
    this.userTokenProvider = userTokenProvider;
  }

  @Override
  public DownloadService get() {
    return newInstance(contextProvider.get(), userTokenProvider.get());
  }

  public static DownloadService_Factory create(Provider<Context> contextProvider,
      Provider<UserTokenProvider> userTokenProvider) {
    return new DownloadService_Factory(contextProvider, userTokenProvider);
  }

  // Skips the providers entirely, and the caller supplies both values.
  public static DownloadService newInstance(Context context, UserTokenProvider userTokenProvider) {
    return new DownloadService(context, userTokenProvider);
  }
}
