/*
 * Holds the state of the invoice history screen: the consumption places, the sorted invoice list,
 * the average consumption per installation and a date range. On construction it subscribes to the
 * places stream. Each emission is published, and when there is an active place it reloads that
 * place's history using the current startDate and endDate. Average consumption is fetched only on
 * request.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.InvoicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.success

class InvoicesHistoryViewModel @Inject constructor(
  private val invoicesService: InvoicesService,
  private val consumptionPlacesService: ConsumptionPlacesService,
) : BaseViewModel<Any>() {
  val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState>()
  val historyFlow = DataFlow.uninitialized<List<InvoiceViewModel>>()
  val averageConsumptionFlow = DataFlow.uninitialized<Map<String, List<AverageConsumption>>>()
  /**
   * The default range is the year ending today. loadHistory reads both dates when it runs, and
   * changing them here does not start a reload.
   */
  var startDate by mutableStateOf(LocalDate.now().minusYears(1))
  var endDate by mutableStateOf(LocalDate.now())

  init {
    loadConsumptionPlaces()
  }

  private fun loadConsumptionPlaces() {
    consumptionPlacesFlow.execute { flow, _ ->
      consumptionPlacesService.consumptionPlaces.collect { places ->
        flow.success(places)

        with(places.activePlace) {
          // Each places emission with a non-null active place starts a new history load. With no
          // active place, historyFlow keeps its previous value.
          if (this != null) loadHistory(id, clientId)
        }
      }
    }
  }

  /**
   * Invoices are sorted newest first. The PAY_BILLS lookup runs once per invoice with the same
   * placeId and clientId, so every item gets the same allowsPaying flag.
   */
  fun loadHistory(placeId: String, clientId: String) {
    // The returned list becomes the value of historyFlow
    historyFlow.executeManaged { _, _ ->
      invoicesService
        .getInvoiceHistory(placeId, clientId, startDate, endDate)
        .sortedByDescending { it.createdAt }
        .map { item ->
          consumptionPlacesService
            .getConsumptionPlace(placeId, clientId)
            .roles
            .flatMap { role -> role.permissions }
            .contains(ConsumptionPlacePermissionType.PAY_BILLS)
            .let { allowsPaying -> InvoiceViewModel(item, allowsPaying) }
        }
    }
  }

  fun loadAverageConsumption(encryptedInvoice: String) {
    averageConsumptionFlow.execute { flow, _ ->
      try {
        flow.success(
          invoicesService
            .getAverageConsumption(encryptedInvoice)
            .groupBy { it.installationId }
        )
      } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled load is not reported as a failure.
        if (e is CancellationException) throw e

        // The failure carries the encrypted invoice string along with the original cause.
        averageConsumptionFlow.failure(AverageConsumptionException(encryptedInvoice, e))
      }
    }
  }

  /**
   * History is not reloaded here directly. It reloads only when the places stream emits an active
   * place.
   */
  fun changeActivePlace(placeId: String, clientId: String) {
    consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
  }

  fun downloadInvoice(id: String, url: String) {
    invoicesService.downloadInvoice(id, url)
  }
}
