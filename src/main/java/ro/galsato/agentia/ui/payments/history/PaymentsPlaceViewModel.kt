/*
 * Wraps a consumption place as a payments category. It copies the place's identity and display
 * fields and adds UI state; payments is a plain field, while the others are Compose state.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Address

/**
 * Equality and hashing use only place and expandedInitialState, never the mutable fields declared
 * in the body.
 */
data class PaymentsPlaceViewModel(
    private val place: AccountConsumptionPlace,
    val expandedInitialState: Boolean
) : PaymentsCategory() {

    val id = place.id
    val clientId = place.clientId
    val alias = place.alias
    val address = place.address
    val color = place.color
    val avatar = place.avatar
    var payments: List<PaymentViewModel>? = null
    var expanded by mutableStateOf(expandedInitialState)
    var loading by mutableStateOf(false)
    var error: Throwable? by mutableStateOf(null)
}
