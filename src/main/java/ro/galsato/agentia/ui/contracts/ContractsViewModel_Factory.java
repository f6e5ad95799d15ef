/*
 * Creates ContractsViewModel objects for the Dagger graph from providers of
 * ConsumptionPlacesService and PartnersService. The constructor stores the providers, and get()
 * resolves both and passes them to newInstance, which runs the ContractsViewModel constructor.
 * create() is the static way to wire this factory, and newInstance lets callers that already hold
 * both services build the view model directly.
 */
package ro.galsato.agentia.ui.contracts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.PartnersService;

public final class ContractsViewModel_Factory implements Factory<ContractsViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<PartnersService> partnersServiceProvider;

  public ContractsViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PartnersService> partnersServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.partnersServiceProvider = partnersServiceProvider;
  }

  @Override
  public ContractsViewModel get() {
    // Providers are asked again on each call; whether the same service objects come back depends
    // on their scopes, and the order matches the constructor.
    return newInstance(consumptionPlacesServiceProvider.get(), partnersServiceProvider.get());
  }

  public static ContractsViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<PartnersService> partnersServiceProvider) {
    return new ContractsViewModel_Factory(consumptionPlacesServiceProvider, partnersServiceProvider);
  }

  public static ContractsViewModel newInstance(ConsumptionPlacesService consumptionPlacesService,
      PartnersService partnersService) {
    return new ContractsViewModel(consumptionPlacesService, partnersService);
  }
}
