/*
 * Shared do-nothing callback, usable wherever a () -> Unit action is required.
 */
package ro.galsato.agentia.ui.more

internal object MoreScreenNoOpAction : () -> Unit {
  override fun invoke() = Unit
}
