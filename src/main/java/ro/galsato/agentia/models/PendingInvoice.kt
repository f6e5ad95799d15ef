/*
 * Invoice record holding id, total, status text and related order id.
 */
package ro.galsato.agentia.models

data class PendingInvoice(
    val id: String,
    val total: Double,
    val status: String,
    val orderId: String
)
