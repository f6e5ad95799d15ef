/*
 * Builds an AppStatusService from an Android Context, a StatusApi and an AppStorage, each taken
 * from its own provider when get() is called. create() only stores the providers and invokes none
 * of them. newInstance() bypasses the providers for callers that already hold all three values.
 */
package ro.galsato.agentia.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.StatusApi;
import ro.galsato.agentia.storage.AppStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppStatusService_Factory implements Factory<AppStatusService> {
  private final Provider<Context> contextProvider;

  private final Provider<StatusApi> statusApiProvider;

  private final Provider<AppStorage> appStorageProvider;

  public AppStatusService_Factory(Provider<Context> contextProvider,
      Provider<StatusApi> statusApiProvider, Provider<AppStorage> appStorageProvider) {
    this.contextProvider = contextProvider;
    this.statusApiProvider = statusApiProvider;
    this.appStorageProvider = appStorageProvider;
  }

  @Override
  public AppStatusService get() {
    // The three providers are read in argument order on every call, and the factory keeps no built
    // instance, so each get() returns a new service.
    return newInstance(contextProvider.get(), statusApiProvider.get(), appStorageProvider.get());
  }

  public static AppStatusService_Factory create(Provider<Context> contextProvider,
      Provider<StatusApi> statusApiProvider, Provider<AppStorage> appStorageProvider) {
    return new AppStatusService_Factory(contextProvider, statusApiProvider, appStorageProvider);
  }

  public static AppStatusService newInstance(Context context, StatusApi statusApi,
      AppStorage appStorage) {
    return new AppStatusService(context, statusApi, appStorage);
  }
}
