/*
 * Holds an access token, its refresh token and a validity limit stored as Long.
 */
package ro.galsato.agentia.models

data class Token(
    val token: String,
    val refreshToken: String,
    val validUntil: Long,
)
