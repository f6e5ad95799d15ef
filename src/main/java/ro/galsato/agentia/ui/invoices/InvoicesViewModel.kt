package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.InvoicesService
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.invoices.history.AverageConsumptionException
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class InvoicesViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val invoicesService: InvoicesService,
    private val messagesService: MessagesService,
) : BaseViewModel<Any>() {

    val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState>()
    val balanceFlow = DataFlow.uninitialized<BalanceViewModel>()
    val greenBillFlow = DataFlow.uninitialized<List<GreenBillStatus>>()
    val averageConsumptionFlow = DataFlow.uninitialized<Map<String, List<AverageConsumption>>>()

    var showGreenBillNotice by mutableStateOf(true)
    var unreadMessagesCount by mutableStateOf(0)

    init {
        loadConsumptionPlaces()
        launch {
            messagesService.unreadMessages.values.collect { unreadCount ->
                unreadMessagesCount = unreadCount
            }
        }
    }

    private fun loadConsumptionPlaces() = consumptionPlacesFlow.execute { flow, _ ->
        consumptionPlacesService.consumptionPlaces.collect { state ->
            flow.success(state)
            // Every new consumption places state reloads balance and green bill for the active
            // place. When there is no active place, both are left as they were.
            state.activePlace?.let {
                loadBalance(
                    it.id, it.clientId,
                    it.contractAccounts.map { contractAccount -> contractAccount.accountNumber },
                    it.contractAccounts.first().accountClass
                )
                loadGreenBillState(it.id, it.clientId)
            }
        }
    }

    private fun loadBalance(
        placeId: String,
        clientId: String,
        contractAccountNumbers: List<String>,
        accountClass: String,
        reload: Boolean = false
    ) = balanceFlow.execute { flow, scope ->
        val place = consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        // The permission holds if any role of the place grants PAY_BILLS.
        val hasPayBillsPermission = place.roles
            .map { it.permissions }.flatten()
            .contains(ConsumptionPlacePermissionType.PAY_BILLS)
        val balanceFlow = invoicesService.getBalanceFlow(contractAccountNumbers, forceLoad = reload)
        val divisionsFlow = consumptionPlacesService.getDivisions(placeId, clientId, forceLoad = reload)
        // Errors from either source are reported on the same balanceFlow. Either retry function
        // can then recover the screen.
        balanceFlow.errors
            .onEach { flow.failure(InvoicesBalanceException(clientId, contractAccountNumbers, it)) }
            .launchIn(scope)
        divisionsFlow.errors
            .onEach { flow.failure(InvoicesDivisionsException(placeId, clientId, it)) }
            .launchIn(scope)
        // combine emits only after both balance and divisions have produced a value. It then
        // re-emits whenever either one changes.
        combine(balanceFlow.values, divisionsFlow.values) { balance, consumptionDivisions ->
            Pair(balance, consumptionDivisions)
        }.onEach { (balance, consumptionDivisions) ->
            val showGas = !consumptionDivisions?.gasDivisions.isNullOrEmpty()
            val showElectricity = !consumptionDivisions?.electricityDivisions.isNullOrEmpty()
            flow.success(
                BalanceViewModel(
                    balance = balance.copy(
                        gas = balance.gas ?: if (showGas) 0.0 else null,
                        electricity = balance.electricity ?: if (showElectricity) 0.0 else null
                    ),
                    hasPayPermission = hasPayBillsPermission,
                    hasBundles = consumptionDivisions?.hasBundles == true,
                    accountClass = accountClass
                )
            )
        }.launchIn(scope)
    }

    fun retryBalance(
        contractAccountNumbers: List<String>
    ) {
        // The state is set to loading before the reload, so the error stays hidden until the
        // reloaded balance arrives through the existing collector.
        balanceFlow.loading()
        invoicesService.reloadBalance(contractAccountNumbers)
    }

    fun retryDivisions(placeId: String, clientId: String) {
        // Divisions feed the same balance state, so a divisions retry also shows the balance as
        // loading.
        balanceFlow.loading()
        consumptionPlacesService.reloadDivisions(placeId, clientId)
    }

    fun loadGreenBillState(placeId: String, clientId: String) = greenBillFlow.execute { flow, _ ->
        widgetsService.getGreenBillStatuses(placeId, clientId).filterNotNull().collect {
            flow.success(it)
        }
    }

    fun reload(
        placeId: String,
        clientId: String,
        contractAccountNumbers: List<String>,
        accountClass: String
    ) {
        // reload = true makes both the balance and the divisions sources fetch again rather than
        // reuse what they hold.
        loadBalance(placeId, clientId, contractAccountNumbers, accountClass, reload = true)
        greenBillFlow.loading()
        widgetsService.reloadGreenBillStatuses(placeId, clientId)
    }

    fun changeActivePlace(placeId: String, clientId: String) {
        consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
    }

    fun downloadInvoice(id: String, url: String) {
        invoicesService.downloadInvoice(id, url)
    }

    fun loadAverageConsumption(encryptedInvoice: String) {
        averageConsumptionFlow.execute { flow, _ ->
            try {
                // Results are grouped by installation. For example, three entries for
                // installations A, A and B give a map with keys A (two entries) and B (one entry).
                flow.success(invoicesService.getAverageConsumption(encryptedInvoice).groupBy { it.installationId })
            } catch (e: Exception) {
                // Coroutine cancellation is rethrown so that leaving the screen or restarting the
                // load is not reported as an average consumption failure.
                if (e is CancellationException) throw e
                averageConsumptionFlow.failure(AverageConsumptionException(encryptedInvoice, e))
            }
        }
    }
}
