/*
 * Holds the username with the newest reset token, passed between the reset steps.
 */
package ro.galsato.agentia.ui.auth.passwordreset

data class ResetPasswordTokenState(
    val username: String,
    val token: String,
)
