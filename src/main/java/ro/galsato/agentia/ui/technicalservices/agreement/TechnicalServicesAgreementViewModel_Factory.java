/*
 * Builds TechnicalServicesAgreementViewModel instances for Dagger from a single
 * TechnicalServicesService provider. get obtains a service from it each time and passes it to
 * newInstance, which calls the constructor. create only wraps the provider in a new factory.
 */
package ro.galsato.agentia.ui.technicalservices.agreement;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.galsato.agentia.services.TechnicalServicesService;

public final class TechnicalServicesAgreementViewModel_Factory implements Factory<TechnicalServicesAgreementViewModel> {
  private final Provider<TechnicalServicesService> technicalServicesServiceProvider;

  public TechnicalServicesAgreementViewModel_Factory(
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    // Only the provider is kept here. No service is requested until get is called, so constructing
    // the factory does not touch the service.
    this.technicalServicesServiceProvider = technicalServicesServiceProvider;
  }

  @Override
  public TechnicalServicesAgreementViewModel get() {
    return newInstance(technicalServicesServiceProvider.get());
  }

  public static TechnicalServicesAgreementViewModel_Factory create(
      Provider<TechnicalServicesService> technicalServicesServiceProvider) {
    return new TechnicalServicesAgreementViewModel_Factory(technicalServicesServiceProvider);
  }

  public static TechnicalServicesAgreementViewModel newInstance(
      TechnicalServicesService technicalServicesService) {
    return new TechnicalServicesAgreementViewModel(technicalServicesService);
  }
}
