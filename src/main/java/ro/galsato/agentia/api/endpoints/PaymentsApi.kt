/*
 * Wraps the payment endpoints of the injected ApiClient: building a hosted payment link for a set
 * of invoices, reading an order's status, listing and deleting saved cards, and fetching payment
 * history for a date range. Each method builds the path, body or query, then maps the response's
 * data field into model objects inside the client's response lambda. Dates are written with the
 * shared yyyy-MM-dd localDateFormatter. No state is kept besides the client.
 */
package ro.galsato.agentia.api.endpoints

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.delete
import net.zenvevik.apiclient.get
import net.zenvevik.apiclient.jsonObjectBody
import net.zenvevik.apiclient.post
import ro.galsato.agentia.models.CardType
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.PaymentCard
import ro.galsato.agentia.models.PaymentError
import ro.galsato.agentia.models.PaymentHistoryItem
import ro.galsato.agentia.models.PaymentLink
import ro.galsato.agentia.models.PaymentPending
import ro.galsato.agentia.models.PaymentStatus
import ro.galsato.agentia.models.PaymentSuccess

@Singleton
class PaymentsApi @Inject constructor(
    private val client: ApiClient,
) {
    /**
     * Sends one entry per invoice plus a total_amount taken from the caller as given, not summed
     * here from the entries; the result pairs the returned link with the server's needs_reconfirm
     * flag.
     */
    suspend fun generatePaymentLink(
        invoices: List<Invoice>,
        saveCard: Boolean,
        amount: Double,
        cardGuid: String?,
        reconfirm: Boolean,
    ): PaymentLink = client.post(
        "v1/invoices/payment/generate-link",
        body = jsonObjectBody {
            array("invoices", invoices) { invoice ->
                put("invoice_number", invoice.id)
                put("pa", invoice.clientId)
                // Each entry asks for the invoice's unpaid value rather than any other amount on
                // the invoice.
                put("amount", invoice.unpaid)
                put("invoiced_at", localDateFormatter.format(invoice.createdAt))
                put("division", invoice.division.value)
            }

            put("redirect_url", PAYMENT_REDIRECT_URL)
            put("save_card", saveCard)
            put("total_amount", amount)
            put("reconfirm", reconfirm)
            // A null cardGuid is sent as an empty string, so the card_guid key is present in every
            // request.
            put("card_guid", cardGuid ?: "")
        },
    ) {
        it["data"].let {
            PaymentLink(
                link = it["payment_link"].string,
                reconfirmRequired = it["needs_reconfirm"].bool
            )
        }
    }

    /**
     * Reads one order's state; the raw orderStatus code is kept in statusCode alongside the mapped
     * state.
     */
    suspend fun getPaymentStatus(orderId: String): PaymentStatus =
        client.get("v1/invoices/payment/status/$orderId") {
            it["data"].let {
                val status = it["orderStatus"].int
                val statusMessage = it["orderStatusMessage"].string

                PaymentStatus(
                    currency = it["currency"].string,
                    amount = it["amount"].double,
                    state = when (status) {
                        // Codes 0, 1, 3, 4 and 5 count as pending, 2 as success and 6 as error;
                        // any other code, for example 7, reaches error(), which throws
                        // IllegalStateException and fails the whole call.
                        0, 1, in 3..5 -> PaymentPending(statusMessage)
                        2 -> PaymentSuccess
                        6 -> PaymentError(statusMessage)
                        else -> error("Illegal payment status $status")
                    },
                    statusCode = status,
                    statusDetails = it["orderStatusDetailed"].stringOrNull,
                    orderNumber = it["orderNumber"].string
                )
            }
        }

    suspend fun getCards(): List<PaymentCard> =
        client.get("v1/cards") {
            // A missing or null data array gives an empty list instead of failing; the expiration
            // of each card is parsed with the yyyy-MM-dd formatter.
            it["data"].arrayOrNull.orEmpty().map {
                PaymentCard(
                    guid = it["card_guid"].string,
                    holderName = it["card_holder"].string,
                    number = it["pan"].string,
                    type = it["card_type"].stringOrNull?.lowercase()?.let {
                        when (it) {
                            "mastercard" -> CardType.MASTERCARD
                            "maestro" -> CardType.MAESTRO
                            "amex" -> CardType.AMEX
                            "visa" -> CardType.VISA
                            else -> null
                        }
                    },
                    expirationDate = LocalDate.parse(it["expiration"].string, localDateFormatter),
                )
            }
        }

    suspend fun deleteCard(id: String) {
        // The empty lambda discards the response body, so success is only whatever the client
        // treats as a completed call.
        client.delete("v1/card/$id") { }
    }

    suspend fun getPaymentHistory(id: String, startDate: LocalDate, endDate: LocalDate): List<PaymentHistoryItem> =
        client.get(
            "v1/invoices/payment/history/$id",
            query = mapOf(
                "start_date" to localDateFormatter.format(startDate),
                "end_date" to localDateFormatter.format(endDate)
            )
        ) {
            it["data"].arrayOrNull.orEmpty().map {
                PaymentHistoryItem(
                    amount = it["amount"].string.toDouble(),
                    paidAt = LocalDate.parse(it["paid_at"].string),
                    method = it["payment_method"].string,
                    location = it["payment_location"].string
                )
            }
        }
}
