/*
 * Builds a TooltipsService backed by an AppStorage taken from the stored provider.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.storage.AppStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TooltipsService_Factory implements Factory<TooltipsService> {
  private final Provider<AppStorage> appStorageProvider;

  public TooltipsService_Factory(Provider<AppStorage> appStorageProvider) {
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public TooltipsService get() {
    // A new TooltipsService is made on each call; whether the AppStorage it receives is shared
    // depends only on the provider.
    return newInstance(appStorageProvider.get());
  }

  public static TooltipsService_Factory create(Provider<AppStorage> appStorageProvider) {
    return new TooltipsService_Factory(appStorageProvider);
  }

  public static TooltipsService newInstance(AppStorage appStorage) {
    return new TooltipsService(appStorage);
  }
}
