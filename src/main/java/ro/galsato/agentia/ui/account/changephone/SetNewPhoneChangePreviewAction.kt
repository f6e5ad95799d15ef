/*
 * Invoking this parameterless object does nothing and simply returns Unit.
 */
package ro.galsato.agentia.ui.account.changephone

internal object SetNewPhoneChangePreviewAction : () -> Unit {
    override fun invoke() = Unit
}
