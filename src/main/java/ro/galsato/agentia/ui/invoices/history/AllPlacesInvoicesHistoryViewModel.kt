/*
 * Builds the invoice history screen for every consumption place the user has, as one flat list.
 * Loading the history fetches the places once, puts the active place first and starts loading its
 * invoices. Each place then loads its invoices on its own when it is first expanded, and records
 * loading, error and result on its own fields. After each change, setupDisplayedItems rebuilds
 * displayedCategories from historyFlow's places. Average consumption is loaded separately, per
 * invoice, into its own flow.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.time.LocalDate
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.InvoicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.success

class AllPlacesInvoicesHistoryViewModel @Inject constructor(
    private val invoicesService: InvoicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
) : BaseViewModel<Any>() {

    /**
     * Holds the places in display order, active place first.
     */
    val historyFlow: DataFlow<List<InvoicesPlaceViewModel>> = DataFlow.uninitialized()

    val averageConsumptionFlow: DataFlow<Map<String, List<AverageConsumption>>> = DataFlow.uninitialized()

    /**
     * Both dates are passed to every invoice history request, so changing them only takes effect
     * for places loaded afterwards.
     */
    var startDate by mutableStateOf(LocalDate.now().minusYears(1))
    var endDate by mutableStateOf(LocalDate.now())

    var displayedCategories by mutableStateOf<List<InvoicesCategory>>(listOf())

    init {
        loadHistory()
    }

    fun loadHistory() {
        historyFlow.execute { flow, _ ->
            val consumptionPlaces = consumptionPlacesService.consumptionPlaces.first()

            val activePlace = consumptionPlaces.activePlace
            val places = mutableListOf<InvoicesPlaceViewModel>()

            // The active place is listed first and starts expanded
            if (activePlace != null) {
                places.add(
                    InvoicesPlaceViewModel(activePlace, true),
                )
            }

            places += consumptionPlaces.places.filter { it.id != activePlace?.id }.map {
                InvoicesPlaceViewModel(it, false)
            }

            // Shows only the place headers until some invoices arrive.
            displayedCategories = places
            flow.success(places.toList())
            // Loads the first place right away: the active place when there is one, otherwise the
            // first remaining place.
            loadInvoices(places.first())
        }
    }

    fun togglePlaceState(place: InvoicesPlaceViewModel) {
        place.expanded = !place.expanded

        // A place never loaded has neither invoices nor error, so expanding it fetches them;
        // otherwise only the list needs rebuilding.
        if (place.error == null && place.invoices == null) {
            loadInvoices(place)
        } else {
            setupDisplayedItems(historyFlow.value.success)
        }
    }

    fun loadInvoices(place: InvoicesPlaceViewModel) {
        launch {
            try {
                // The user may pay only if any of their roles on this place grants PAY_BILLS.
                val canPayBills = place.place.roles
                    .map { it.permissions }
                    .flatten()
                    .contains(ConsumptionPlacePermissionType.PAY_BILLS)

                place.loading = true
                place.error = null
                // Rebuilt now so a loading row appears under the place while the request runs.
                setupDisplayedItems(historyFlow.value.success)

                val invoices = invoicesService.getInvoiceHistory(
                    place.id,
                    place.clientId,
                    startDate,
                    endDate,
                ).sortedByDescending { it.createdAt }.map { InvoiceViewModel(it, canPayBills) }

                place.invoices = invoices
                place.loading = false

                setupDisplayedItems(historyFlow.value.success)
            } catch (error: Exception) {
                // Cancellation is rethrown rather than shown as an error on the place.
                if (error is CancellationException) throw error
                place.loading = false
                place.error = error

                setupDisplayedItems(historyFlow.value.success)
            }
        }
    }

    fun reloadExistingInvoices() {
        // Only places that already loaded invoices are touched: expanded ones fetch again,
        // collapsed ones drop theirs so the next expand fetches again.
        historyFlow.value.success
            .filter { it.invoices != null }
            .forEach {
                if (it.expanded) {
                    loadInvoices(it)
                } else {
                    it.invoices = null
                }
            }
    }

    /**
     * Each place is followed by at most one kind of row, chosen in when's order, so a loading
     * place shows a loading row even when collapsed. For example, an expanded place with 3
     * invoices gives 4 entries, and a collapsed one gives 1.
     */
    private fun setupDisplayedItems(consumptionPlaces: List<InvoicesPlaceViewModel>) {
        val displayedCategories = mutableListOf<InvoicesCategory>()

        consumptionPlaces.forEach {
            displayedCategories.add(it)
            when {
                it.loading -> displayedCategories.add(InvoicesLoadingItem())
                it.expanded && it.error != null -> displayedCategories.add(InvoicesErrorItem(it.error!!, it))
                it.expanded && it.invoices?.isEmpty() == true -> displayedCategories.add(InvoicesEmptyItem())
                it.expanded && it.invoices != null -> displayedCategories.addAll(it.invoices ?: emptyList())
            }
        }

        this.displayedCategories = displayedCategories
    }

    fun loadAverageConsumption(encryptedInvoice: String) {
        averageConsumptionFlow.execute { flow, _ ->
            try {
                val averageConsumption = invoicesService.getAverageConsumption(encryptedInvoice)
                val map = mutableMapOf<String, MutableList<AverageConsumption>>()

                averageConsumption.forEach {
                    // Groups the entries by installation, keeping the service's order within each
                    // group.
                    map.getOrPut(it.installationId) { mutableListOf() } += it
                }

                flow.success(map)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                // Wrapping the error keeps the invoice it was requested for.
                averageConsumptionFlow.failure(AverageConsumptionException(encryptedInvoice, error))
            }
        }
    }

    fun downloadInvoice(id: String, url: String) {
        invoicesService.downloadInvoice(id, url)
    }
}
