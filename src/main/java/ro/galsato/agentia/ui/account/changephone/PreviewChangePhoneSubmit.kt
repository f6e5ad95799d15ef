/*
 * Takes two strings, discards them and returns Unit without any effect.
 */
package ro.galsato.agentia.ui.account.changephone

internal object PreviewChangePhoneSubmit : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) = Unit
}
