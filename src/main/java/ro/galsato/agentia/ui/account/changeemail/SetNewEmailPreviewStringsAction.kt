/*
 * Accepts an email and password pair and ignores both, returning Unit.
 */
package ro.galsato.agentia.ui.account.changeemail

internal object SetNewEmailPreviewStringsAction : (String, String) -> Unit {
    override fun invoke(email: String, password: String) = Unit
}
