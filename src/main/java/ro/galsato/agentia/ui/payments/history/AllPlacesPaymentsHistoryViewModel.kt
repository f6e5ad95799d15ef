/*
 * Holds the state for the payment history screen. It loads consumption places, wraps them as
 * expandable entries with the active place first, and flattens them into displayedCategories along
 * with each place's loading, error, empty or payment rows. Payments are fetched per client ID, so
 * every place sharing that ID gets the same loading flag, result list or error. The dates and
 * displayedCategories are Compose state, but per-place flags are changed in place and only appear
 * after setupDisplayedItems rebuilds the list.
 */
package ro.galsato.agentia.ui.payments.history

import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.PaymentsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class AllPlacesPaymentsHistoryViewModel @Inject constructor(
	private val consumptionPlacesService: ConsumptionPlacesService,
	private val paymentsService: PaymentsService,
) : BaseViewModel<Any>() {

	val historyFlow = DataFlow.uninitialized<List<PaymentsPlaceViewModel>>()

	/**
	 * The default range runs from one year before today up to today.
	 */
	private var startDateState = mutableStateOf(LocalDate.now().minusYears(1))

	var startDate: LocalDate
		get() = startDateState.value
		set(value) { startDateState.value = value }

	private var endDateState = mutableStateOf(LocalDate.now())

	var endDate: LocalDate
		get() = endDateState.value
		set(value) { endDateState.value = value }

	private var displayedCategoriesState = mutableStateOf(listOf<PaymentsCategory>())

	var displayedCategories: List<PaymentsCategory>
		get() = displayedCategoriesState.value
		set(value) { displayedCategoriesState.value = value }

	init {
		loadHistory()
	}

	fun loadHistory() {
		historyFlow.execute { dataFlow, _ ->
			val consumptionPlaces = consumptionPlacesService.consumptionPlaces.first()

			val activePlace = consumptionPlaces.activePlace
			val places = buildList {
				if (activePlace != null) {
					// The active place comes first and starts expanded, so its payments are the
					// ones loaded right away.
					add(PaymentsPlaceViewModel(activePlace, expandedInitialState = true))
				}

				addAll(
					consumptionPlaces.places
						.filter { it.id != activePlace?.id }
						.map { PaymentsPlaceViewModel(it, expandedInitialState = false) }
				)
			}

			displayedCategories = places

			dataFlow.success(places.toList())

			// Starts a payment load for the first entry, which is the active place when one
			// exists.
			loadPayments(places.first())
		}
	}

	fun togglePlaceState(place: PaymentsPlaceViewModel) {
		place.expanded = !place.expanded

		// A place with neither payments nor an error has never been fetched, so it loads now.
		// Otherwise the list is only rebuilt from the cached state.
		if (place.error == null && place.payments == null) {
			loadPayments(place)
		} else {
			setupDisplayedItems(historyFlow.value.success)
		}
	}

	fun loadPayments(place: PaymentsPlaceViewModel) {
		launch {
			// All places with the same client ID share a single request and its outcome.
			val sameClientPlaces = historyFlow.value.success
				.filter { it.clientId == place.clientId }

			try {
				// Before we start loading payments,
				// we have to mark all consumers who are sharing the current client ID as loading
				sameClientPlaces
					.forEach {
						it.loading = true
						it.error = null
					}

				// Refresh the displayed view; this will display the loading state on all
				// consumption places who are currently sharing the current client ID
				setupDisplayedItems(historyFlow.value.success)

				val payments = paymentsService
					.getPaymentHistory(place.clientId, startDate, endDate)
					.map { PaymentViewModel(PaymentHistoryItemViewModel(it)) }

				sameClientPlaces
					.forEach {
						it.loading = false
						it.payments = payments
					}

				// Refresh the displayed view to display the data
				setupDisplayedItems(historyFlow.value.success)
			} catch (ex: Exception) {
				// Cancellation is rethrown so the coroutine can stop, rather than being shown as
				// an error row.
				if (ex is CancellationException) {
					throw ex
				}

				sameClientPlaces.forEach {
					it.loading = false
					it.error = ex
				}

				setupDisplayedItems(historyFlow.value.success)
			}
		}
	}

	/**
	 * Only places that already hold payments are touched. Expanded ones refetch now, and collapsed
	 * ones have their payments cleared, so togglePlaceState will fetch again when they are opened.
	 */
	fun reloadExistingPayments() {
		historyFlow.value.success
			.filter { it.payments != null }
			.forEach {
				if (it.expanded) {
					loadPayments(it)
				} else {
					// Clear the existent payments
					it.payments = null
				}
			}
	}

	/**
	 * The checks go in priority order: loading beats error, and error beats payments. A collapsed
	 * place adds only its header. For example, an expanded place with three payments adds its
	 * header plus three rows, and one with an empty list adds its header plus one empty item.
	 */
	private fun setupDisplayedItems(categories: List<PaymentsPlaceViewModel>) {
		displayedCategories = buildList {
			categories.forEach {
				add(it)

				if (it.loading) {
					add(PaymentsLoadingItem())
				} else if (it.expanded && it.error != null) {
					add(PaymentsErrorItem(it.error!!, it))
				} else if (it.expanded && it.payments?.isEmpty() == true) {
					add(PaymentsEmptyItem())
				} else if (it.expanded && it.payments != null) {
					addAll(it.payments.orEmpty())
				}
			}
		}
	}
}
