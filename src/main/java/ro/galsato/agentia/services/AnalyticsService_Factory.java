/*
 * Supplies new AnalyticsService instances, which need no dependencies.
 */
package ro.galsato.agentia.services;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  @Override
  public AnalyticsService get() {
    // Each call builds a fresh instance, and the factory itself caches nothing.
    return newInstance();
  }

  public static AnalyticsService_Factory create() {
    // Returns one shared factory held in a nested class, so it is created on the first call and
    // reused after that.
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsService newInstance() {
    return new AnalyticsService();
  }

  private static final class InstanceHolder {
    private static final AnalyticsService_Factory INSTANCE = new AnalyticsService_Factory();
  }
}
