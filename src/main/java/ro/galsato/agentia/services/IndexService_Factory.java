/*
 * Builds an IndexService from an IndexApi, an AppStorage and a UserService, resolving each
 * provider in that order whenever get() is called.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.IndexApi;
import ro.galsato.agentia.storage.AppStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IndexService_Factory implements Factory<IndexService> {
  private final Provider<IndexApi> indexApiProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<UserService> userServiceProvider;

  public IndexService_Factory(Provider<IndexApi> indexApiProvider,
      Provider<AppStorage> appStorageProvider, Provider<UserService> userServiceProvider) {
    this.indexApiProvider = indexApiProvider;
    this.appStorageProvider = appStorageProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public IndexService get() {
    // Resolution follows the parameter order, so if one provider throws, the later ones are never
    // queried and no service is returned.
    return newInstance(indexApiProvider.get(), appStorageProvider.get(), userServiceProvider.get());
  }

  public static IndexService_Factory create(Provider<IndexApi> indexApiProvider,
      Provider<AppStorage> appStorageProvider, Provider<UserService> userServiceProvider) {
    return new IndexService_Factory(indexApiProvider, appStorageProvider, userServiceProvider);
  }

  // Lets callers that already hold all three dependencies construct the service without going
  // through providers.
  public static IndexService newInstance(IndexApi indexApi, AppStorage appStorage,
      UserService userService) {
    return new IndexService(indexApi, appStorage, userService);
  }
}
