/*
 * Bundles a verification token with the email and password it was requested with.
 */
package ro.galsato.agentia.ui.account.changeemail

data class ChangeEmailTokenState(
    val token: String,
    val email: String,
    val password: String,
)
