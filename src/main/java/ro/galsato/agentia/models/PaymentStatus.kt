/*
 * Payment snapshot for one order: currency, amount, state, code and details.
 */
package ro.galsato.agentia.models

data class PaymentStatus(
    val currency: String,
    val amount: Double,
    val state: PaymentState,
    val statusCode: Int,
    val statusDetails: String?,
    val orderNumber: String
)
