/*
 * Pairs a green bill setup state with its token string.
 */
package ro.galsato.agentia.models

data class GreenBillInitStatus(
    val state: GreenBillInitState,
    val token: String,
)
