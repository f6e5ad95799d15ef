/*
 * Action that does nothing when invoked and returns Unit.
 */
package ro.galsato.agentia.ui.payments.history

internal object PreviewNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
