/*
 * Builds an IndexHistoryViewModel from a ConsumptionPlacesService and an IndexService, each held
 * behind a Provider. The constructor or create() stores the two providers. Each get() then
 * resolves both and hands them to newInstance, which calls the view model's constructor, so
 * repeated get() calls yield distinct view models.
 */
package ro.galsato.agentia.ui.index.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.IndexService;

public final class IndexHistoryViewModel_Factory implements Factory<IndexHistoryViewModel> {
  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<IndexService> indexServiceProvider;

  public IndexHistoryViewModel_Factory(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider) {
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.indexServiceProvider = indexServiceProvider;
  }

  /**
   * The consumption-places service is resolved before the index service, in the same order as the
   * IndexHistoryViewModel constructor's parameters.
   */
  @Override
  public IndexHistoryViewModel get() {
    return newInstance(consumptionPlacesServiceProvider.get(), indexServiceProvider.get());
  }

  /**
   * Returns a new factory on each call; nothing is cached.
   */
  public static IndexHistoryViewModel_Factory create(
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<IndexService> indexServiceProvider) {
    return new IndexHistoryViewModel_Factory(consumptionPlacesServiceProvider, indexServiceProvider);
  }

  public static IndexHistoryViewModel newInstance(
      ConsumptionPlacesService consumptionPlacesService, IndexService indexService) {
    return new IndexHistoryViewModel(consumptionPlacesService, indexService);
  }
}
