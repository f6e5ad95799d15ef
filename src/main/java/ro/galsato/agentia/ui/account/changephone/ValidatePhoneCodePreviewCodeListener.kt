/*
 * Accepts a code string, ignores it and does nothing when called.
 */
package ro.galsato.agentia.ui.account.changephone

internal object ValidatePhoneCodePreviewCodeListener : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
