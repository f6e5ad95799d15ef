/*
 * A parameterless callback whose call has no effect and returns Unit.
 */
package ro.galsato.agentia.ui.account.changephone

internal object SetNewPhoneAddPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
