/*
 * Produces TechnicalServicesViewModel objects for Dagger from four providers: an Android Context,
 * MessagesService, ConsumptionPlacesService and TechnicalServicesService. get resolves all four in
 * that order and passes them to newInstance, which calls the constructor with the same order.
 * create builds a factory from providers, and newInstance can be called directly when all four
 * values are already at hand.
 */
package ro.galsato.agentia.ui.technicalservices;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.TechnicalServicesService;

public final class TechnicalServicesViewModel_Factory implements Factory<TechnicalServicesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagesService> messagesServiceProvider;

  private final Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  /**
   * The constructor only stores the providers without calling them, so no Context or service is
   * obtained until get runs.
   */
  public TechnicalServicesViewModel_Factory(Provider<Context> contextProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    this.contextProvider = contextProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.consumptionPlacesServiceProvider = consumptionPlacesServiceProvider;
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
  }

  @Override
  public TechnicalServicesViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in parameter order,
    // once per call. If one of them throws, the later providers are never queried and no view
    // model is built.
    return newInstance(contextProvider.get(), messagesServiceProvider.get(), consumptionPlacesServiceProvider.get(), technicalServicesServiceProvider.get());
  }

  public static TechnicalServicesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider,
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    return new TechnicalServicesViewModel_Factory(contextProvider, messagesServiceProvider, consumptionPlacesServiceProvider, technicalServicesServiceProvider);
  }

  public static TechnicalServicesViewModel newInstance(Context context,
      MessagesService messagesService, ConsumptionPlacesService consumptionPlacesService,
      TechnicalServicesService technicalServicesService) {
    return new TechnicalServicesViewModel(context, messagesService, consumptionPlacesService, technicalServicesService);
  }
}
