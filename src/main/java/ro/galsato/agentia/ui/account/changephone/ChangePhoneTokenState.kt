/*
 * Pairs a verification token with the phone and password that requested it.
 */
package ro.galsato.agentia.ui.account.changephone

data class ChangePhoneTokenState(
    val token: String,
    val phone: String,
    val password: String,
)
