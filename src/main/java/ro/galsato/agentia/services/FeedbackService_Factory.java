/*
 * Builds a FeedbackService backed by an AppStorage taken from the stored provider.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.storage.AppStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackService_Factory implements Factory<FeedbackService> {
  private final Provider<AppStorage> appStorageProvider;

  public FeedbackService_Factory(Provider<AppStorage> appStorageProvider) {
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public FeedbackService get() {
    // A new FeedbackService is made on each call; whether the AppStorage it receives is shared
    // depends only on the provider.
    return newInstance(appStorageProvider.get());
  }

  public static FeedbackService_Factory create(Provider<AppStorage> appStorageProvider) {
    return new FeedbackService_Factory(appStorageProvider);
  }

  public static FeedbackService newInstance(AppStorage appStorage) {
    return new FeedbackService(appStorage);
  }
}
