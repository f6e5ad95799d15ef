/*
 * Declares one method through which a MainActivity instance is handed over for member injection.
 */
package ro.galsato.agentia.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
