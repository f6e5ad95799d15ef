/*
 * Builds an IndexPrognosisViewModel from a ConsumptionPlacesService and an IndexService, each held
 * behind a Provider. The constructor or create() only stores the providers. Each get() resolves
 * both and passes them to newInstance, which calls the view model's constructor, so every get()
 * returns a new view model.
 */
package ro.galsato.agentia.ui.index.prognosis;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.IndexService;

public final class IndexPrognosisViewModel_Factory implements Factory<IndexPrognosisViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  public IndexPrognosisViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  /**
   * Both providers are queried on every call, in the same order as the IndexPrognosisViewModel
   * constructor's parameters.
   */
  @Override
  public IndexPrognosisViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), indexServiceProvider.get());
  }

  public static IndexPrognosisViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider) {
    return new IndexPrognosisViewModel_Factory(consumptionPlacesServiceProvider, indexServiceProvider);
  }

  /**
   * Lets a caller that already holds both services build the view model directly, skipping the
   * providers.
   */
  public static IndexPrognosisViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, IndexService indexService) {
    return new IndexPrognosisViewModel(consumptionPlacesService, indexService);
  }
}
