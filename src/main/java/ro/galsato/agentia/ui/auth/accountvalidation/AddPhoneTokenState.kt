/*
 * Holds a phone number together with its phone token as one value.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

data class AddPhoneTokenState(val phoneToken: String, val phone: String)
