/*
 * Base type for payment history entries, each holding a random string key.
 */
package ro.galsato.agentia.ui.payments.history

import java.util.UUID

sealed class PaymentsCategory {
    val key = UUID.randomUUID().toString()
}
