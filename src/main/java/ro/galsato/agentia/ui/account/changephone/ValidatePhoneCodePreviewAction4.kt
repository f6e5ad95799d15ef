/*
 * A no-argument callback whose body is empty and whose result is Unit.
 */
package ro.galsato.agentia.ui.account.changephone

internal object ValidatePhoneCodePreviewAction4 : () -> Unit {
    override fun invoke() = Unit
}
