/*
 * Builds MigrationGreenBillActivationViewModel for Dagger from four stored providers: widgets,
 * consumption places, user and navigation. The constructor only records them. Each get() pulls one
 * value from every provider and passes all four to newInstance, which calls the view model
 * constructor. create() offers the same setup as a static call. Nothing is resolved from the
 * providers until get() is called.
 */
package ro.galsato.agentia.ui.account.terms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.UserService;
import ro.galsato.agentia.services.WidgetsService;

public final class MigrationGreenBillActivationViewModel_Factory implements Factory<MigrationGreenBillActivationViewModel> {
  private final Provider<WidgetsService> widgetsServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AppNavController> appNavControllerProvider;

  public MigrationGreenBillActivationViewModel_Factory(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    this.widgetsServiceProvider = widgetsServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.appNavControllerProvider = appNavControllerProvider;
  }

  /**
   * Values are requested in the order widgets, consumption places, user, then navigation, and that
   * order matches the constructor parameters. The four parameter types differ, so a reorder that
   * breaks the match fails to compile and cannot silently swap values. Each call builds a separate
   * view model.
   */
  @Override
  public MigrationGreenBillActivationViewModel get() {
    return newInstance(widgetsServiceProvider.get(), consumptionPlacesServiceProvider.get(), userServiceProvider.get(), appNavControllerProvider.get());
  }

  public static MigrationGreenBillActivationViewModel_Factory create(
      Provider<WidgetsService> widgetsServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AppNavController> appNavControllerProvider) {
    return new MigrationGreenBillActivationViewModel_Factory(widgetsServiceProvider, consumptionPlacesServiceProvider, userServiceProvider, appNavControllerProvider);
  }

  /**
   * Builds the view model from services the caller already has, bypassing the providers. The
   * parameter order here must follow the constructor's order.
   */
  public static MigrationGreenBillActivationViewModel newInstance(WidgetsService widgetsService,
      ConsumptionPlacesService consumptionPlacesService, UserService userService,
      AppNavController appNavController) {
    return new MigrationGreenBillActivationViewModel(widgetsService, consumptionPlacesService, userService, appNavController);
  }
}
