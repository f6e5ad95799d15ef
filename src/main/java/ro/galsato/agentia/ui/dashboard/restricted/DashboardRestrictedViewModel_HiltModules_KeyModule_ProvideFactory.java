/*
 * Exposes the dashboard view model's key string as a Dagger Factory. get() calls the static
 * provide(), which returns KeyModule.provide() after a null check.
 */
package ro.galsato.agentia.ui.dashboard.restricted;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so a single shared instance is enough. The holder class creates
    // it only on first access.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null. Here that method
    // returns a fixed literal.
    return Preconditions.checkNotNullFromProvides(DashboardRestrictedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
