/*
 * Builds a SendMultipleIndexesViewModel from an IndexService Provider. get() asks the provider for
 * a service on each call and passes it to newInstance, so every get() returns a new view model.
 */
package ro.galsato.agentia.ui.index;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.IndexService;

public final class SendMultipleIndexesViewModel_Factory implements Factory<SendMultipleIndexesViewModel> {
  private final Provider<IndexService> indexServiceProvider;

  public SendMultipleIndexesViewModel_Factory(Provider<IndexService> indexServiceProvider) {
    this.indexServiceProvider = indexServiceProvider;
  }

  @Override
  public SendMultipleIndexesViewModel get() {
    return newInstance(indexServiceProvider.get());
  }

  public static SendMultipleIndexesViewModel_Factory create(
      Provider<IndexService> indexServiceProvider) {
    return new SendMultipleIndexesViewModel_Factory(indexServiceProvider);
  }

  /**
   * Lets a caller that already holds an IndexService build the view model directly, without going
   * through a Provider.
   */
  public static SendMultipleIndexesViewModel newInstance(IndexService indexService) {
    return new SendMultipleIndexesViewModel(indexService);
  }
}
