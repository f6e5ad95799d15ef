/*
 * Single-string callback that discards the given code and does nothing.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object ValidateEmailCodePreviewInputAction : (String) -> Unit {
    override fun invoke(code: String) = Unit
}
