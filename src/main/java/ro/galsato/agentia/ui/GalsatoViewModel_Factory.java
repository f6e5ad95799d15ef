/*
 * Connects Dagger's provider graph to the GalsatoViewModel constructor. The constructor and
 * create() store the five providers unchanged. Later, get() resolves each provider once per call
 * and forwards the results through newInstance(), which can also be used on its own when the
 * services are already built. Apart from the providers themselves, no state is kept between get()
 * calls.
 */
package ro.galsato.agentia.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.AppStatusService;
import ro.galsato.agentia.services.RemoteConfigService;
import ro.galsato.agentia.services.UserService;

/**
 * Creates GalsatoViewModel instances from five service providers. The factory holds only providers,
 * so no service is created until get() runs.
 */
public final class GalsatoViewModel_Factory implements Factory<GalsatoViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AppStatusService> appStatusServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  public GalsatoViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.appStatusServiceProvider = appStatusServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public GalsatoViewModel get() {
    // Argument order must match the GalsatoViewModel constructor exactly. A mismatch between
    // same-typed positions would not be caught if types ever coincide.
    return newInstance(userServiceProvider.get(), appStatusServiceProvider.get(), appNavControllerProvider.get(), analyticsServiceProvider.get(), remoteConfigServiceProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor. It allocates a new factory on
   * every call, unlike the stateless key-string factories, which hand out one shared instance.
   */
  public static GalsatoViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AppStatusService> appStatusServiceProvider,
      Provider<AppNavController> appNavControllerProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RemoteConfigService> remoteConfigServiceProvider) {
    return new GalsatoViewModel_Factory(userServiceProvider, appStatusServiceProvider, appNavControllerProvider, analyticsServiceProvider, remoteConfigServiceProvider);
  }

  /**
   * Calls the constructor directly with services that already exist, so it reads no provider and
   * adds no checks of its own. get() routes through this method, so both paths construct the view
   * model the same way.
   */
  public static GalsatoViewModel newInstance(UserService userService,
      AppStatusService appStatusService, AppNavController appNavController,
      AnalyticsService analyticsService, RemoteConfigService remoteConfigService) {
    return new GalsatoViewModel(userService, appStatusService, appNavController, analyticsService, remoteConfigService);
  }
}
