/*
 * Passes calls through to PaymentsApi for payment links, payment status, saved cards and payment
 * history. Each method forwards its arguments and returns the API result with no caching or
 * checks.
 */
package ro.galsato.agentia.services

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import ro.galsato.agentia.api.endpoints.PaymentsApi
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.PaymentCard
import ro.galsato.agentia.models.PaymentHistoryItem
import ro.galsato.agentia.models.PaymentLink
import ro.galsato.agentia.models.PaymentStatus

@Singleton
class PaymentsService @Inject constructor(private val paymentsApi: PaymentsApi) {
    /**
     * cardGuid defaults to null but reconfirm has no default, so every caller must pass reconfirm,
     * and all five values reach the API in the same order.
     */
    suspend fun generatePaymentLink(
        invoices: List<Invoice>,
        saveCard: Boolean,
        amount: Double,
        cardGuid: String? = null,
        reconfirm: Boolean
    ): PaymentLink =
        paymentsApi.generatePaymentLink(invoices, saveCard, amount, cardGuid, reconfirm)

    suspend fun getPaymentStatus(orderId: String): PaymentStatus =
        paymentsApi.getPaymentStatus(orderId)

    suspend fun getCards(): List<PaymentCard> =
        paymentsApi.getCards()

    /**
     * Returns Unit whatever the API call returns.
     */
    suspend fun deleteCard(id: String) {
        paymentsApi.deleteCard(id)
    }

    /**
     * The date range goes to the API unchanged.
     */
    suspend fun getPaymentHistory(
        id: String,
        startDate: LocalDate,
        endDate: LocalDate
    ): List<PaymentHistoryItem> =
        paymentsApi.getPaymentHistory(id, startDate, endDate)
}
