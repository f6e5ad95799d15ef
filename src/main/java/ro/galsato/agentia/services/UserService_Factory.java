/*
 * Builds a UserService from eight inputs: the auth and user API endpoints, a UserTokenProvider,
 * user, app and legacy storage, and the analytics and notifications services. UserService is
 * required by more of the shown factories and injectors than any other type, so changes to its
 * constructor reach most of this wiring. The factory stores one provider per input and resolves
 * all eight on each get(), in constructor order. create() only stores them, and newInstance()
 * takes the resolved values directly.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.api.endpoints.AuthApi;
import ro.galsato.agentia.api.endpoints.UserApi;
import ro.galsato.agentia.storage.AppStorage;
import ro.galsato.agentia.storage.LegacyAppStorage;
import ro.galsato.agentia.storage.UserStorage;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserService_Factory implements Factory<UserService> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<UserTokenProvider> userTokenProvider;

  private final Provider<UserStorage> storageProvider;

  private final Provider<AppStorage> appStorageProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  // The field name differs from its type, LegacyAppStorage; this input is always passed as the
  // last argument to the constructor.
  private final Provider<LegacyAppStorage> legacyAuthStorageProvider;

  public UserService_Factory(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<UserTokenProvider> userTokenProvider,
      Provider<UserStorage> storageProvider, Provider<AppStorage> appStorageProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<LegacyAppStorage> legacyAuthStorageProvider) {
    this.authApiProvider = authApiProvider;
    this.userApiProvider = userApiProvider;
    this.userTokenProvider = userTokenProvider;
    this.storageProvider = storageProvider;
    this.appStorageProvider = appStorageProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.legacyAuthStorageProvider = legacyAuthStorageProvider;
  }

  @Override
  public UserService get() {
    // UserTokenProvider, AnalyticsService and NotificationsService each have their own factory as
    // well, so one get() can construct those too when the stored providers are backed by them.
    return newInstance(authApiProvider.get(), userApiProvider.get(), userTokenProvider.get(), storageProvider.get(), appStorageProvider.get(), analyticsServiceProvider.get(), notificationsServiceProvider.get(), legacyAuthStorageProvider.get());
  }

  public static UserService_Factory create(Provider<AuthApi> authApiProvider,
      Provider<UserApi> userApiProvider, Provider<UserTokenProvider> userTokenProvider,
      Provider<UserStorage> storageProvider, Provider<AppStorage> appStorageProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<LegacyAppStorage> legacyAuthStorageProvider) {
    return new UserService_Factory(authApiProvider, userApiProvider, userTokenProvider, storageProvider, appStorageProvider, analyticsServiceProvider, notificationsServiceProvider, legacyAuthStorageProvider);
  }

  // The parameter order must mirror the UserService constructor; the eight types are all distinct,
  // so a misordered call fails to compile.
  public static UserService newInstance(AuthApi authApi, UserApi userApi,
      UserTokenProvider userTokenProvider, UserStorage storage, AppStorage appStorage,
      AnalyticsService analyticsService, NotificationsService notificationsService,
      LegacyAppStorage legacyAuthStorage) {
    return new UserService(authApi, userApi, userTokenProvider, storage, appStorage, analyticsService, notificationsService, legacyAuthStorage);
  }
}
