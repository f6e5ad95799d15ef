/*
 * Singleton no-argument callback whose invocation does nothing at all.
 */
package ro.galsato.agentia.ui.more

internal object EmergencyWidgetErrorPreviewAction : () -> Unit {
  override operator fun invoke() {
    // no-op
  }
}
