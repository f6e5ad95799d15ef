/*
 * Models payment sheet states as Parcelable values; @Parcelize generates the code that writes each
 * state and its field to a Parcel.
 */
package ro.galsato.agentia.ui.payments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PaymentSheetState : Parcelable {
    /**
     * Three states hold a nullable amount, and null is written and read back like any other value.
     */
    @Parcelize
    data class PartialPayment(val partialPaymentAmount: Double?) : PaymentSheetState()

    @Parcelize
    data class PartialPaymentSummary(val partialPaymentAmount: Double?) : PaymentSheetState()

    @Parcelize
    data class Cards(val partialPaymentAmount: Double?) : PaymentSheetState()

    @Parcelize
    data class ContractPlaces(val contractAccountNumber: String) : PaymentSheetState()
}
