/*
 * Drives the payment history screen. On creation it starts collecting consumption places and
 * publishes each emission to consumptionPlacesFlow. When an emission has an active place, it loads
 * that client's payments between startDate and endDate into paymentHistoryFlow, newest first.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.time.LocalDate

import javax.inject.Inject

import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.PaymentsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class PaymentsHistoryViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val paymentsService: PaymentsService,
) : BaseViewModel<Any>() {

    val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState>()
    val paymentHistoryFlow = DataFlow.uninitialized<List<PaymentHistoryItemViewModel>>()

    /**
     * The defaults cover the year up to today. Both dates are Compose state but are read only when
     * loadPaymentHistory runs, so changing them needs another call to refresh the list.
     */
    var startDate by mutableStateOf(LocalDate.now().minusYears(1))
    var endDate by mutableStateOf(LocalDate.now())

    init {
        loadConsumptionPlaces()
    }

    private fun loadConsumptionPlaces() = consumptionPlacesFlow.execute { dataFlow, _ ->
        consumptionPlacesService.consumptionPlaces.collect {
            dataFlow.success(it)

            // A state with no active place leaves paymentHistoryFlow unchanged.
            if (it.activePlace != null) {
                loadPaymentHistory(it.activePlace.clientId)
            }
        }
    }

    fun loadPaymentHistory(clientId: String) = paymentHistoryFlow.executeManaged { _, _ ->
        paymentsService.getPaymentHistory(clientId, startDate, endDate)
            .sortedByDescending { it.paidAt }
            .map(::PaymentHistoryItemViewModel)
    }

    fun changeActivePlace(placeId: String, clientId: String) {
        consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
    }

}
