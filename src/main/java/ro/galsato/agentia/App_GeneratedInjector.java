package ro.galsato.agentia;

/**
 * Hilt implements this to inject fields into App; App has none, so the call only builds the graph.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
