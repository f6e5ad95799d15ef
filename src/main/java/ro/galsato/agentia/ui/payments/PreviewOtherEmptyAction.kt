/*
 * A second argumentless callback object that just returns Unit.
 */
package ro.galsato.agentia.ui.payments

internal object PreviewOtherEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
