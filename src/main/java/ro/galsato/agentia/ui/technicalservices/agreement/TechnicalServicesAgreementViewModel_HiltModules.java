/*
 * Connects TechnicalServicesAgreementViewModel to Hilt with two Dagger modules. BindsModule binds
 * the instance into a ViewModel map under the class's full name, and KeyModule contributes that
 * identical name to a string set. A typo or rename in only one of the two literals would leave the
 * set key without a matching map entry.
 */
package ro.galsato.agentia.ui.technicalservices.agreement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TechnicalServicesAgreementViewModel_HiltModules {
  private TechnicalServicesAgreementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel")
    public abstract ViewModel binds(TechnicalServicesAgreementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel";
    }
  }
}
