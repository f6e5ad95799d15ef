/*
 * Maps email and phone verification to the string codes "code" and "sms".
 */
package ro.galsato.agentia.models

enum class VerificationCodeType(val type: String) {
    EMAIL("code"),
    PHONE("sms");
}
