/*
 * A callback object that takes no arguments and returns Unit.
 */
package ro.galsato.agentia.ui.payments

internal object PreviewEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
