/*
 * Builds the payment screen's state: the payments maintenance notice, saved cards, unpaid invoices
 * grouped into categories, the payment link and the status of a finished payment. loadInvoices
 * fetches balances for every place allowed to pay, groups their invoices by contract account and
 * place, and stores the categories. setupDisplayedItems flattens those categories into
 * displayedItems, the list the UI renders. generatePaymentLink reads the selected invoices back
 * from that list, and checkPaymentStatus waits on the link result before logging analytics and
 * reloading the paid balances. Each step reports loading, success or failure through its own
 * DataFlow.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.models.PaymentPending
import ro.galsato.agentia.models.PaymentSuccess
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppStatusService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.InvoicesService
import ro.galsato.agentia.services.PaymentsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.loading

class PaymentFlowViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val invoicesService: InvoicesService,
    private val paymentsService: PaymentsService,
    private val analyticsService: AnalyticsService,
    private val appStatusService: AppStatusService,
) : BaseViewModel<Any>() {

    val maintenanceFlow = DataFlow.uninitialized<Maintenance?>()
    val maintenanceRefreshFlow = DataFlow.uninitialized<Unit?>()
    val cardsFlow = DataFlow.uninitialized<List<PaymentCardViewModel>>()
    val paymentLinkFlow = DataFlow.uninitialized<PaymentLinkOptions>()
    val paymentStatusFlow = DataFlow.uninitialized<PaymentStatusInfo>()
    val paymentCategoriesFlow = DataFlow.uninitialized<List<PaymentCategory>>()

    var displayedItems by mutableStateOf(listOf<Any>())

    init {
        loadCards()
        // Keeps collecting app status, so every status update replaces the maintenance value; it
        // is null when no critical maintenance targets payments.
        maintenanceFlow.execute { dataFlow, _ ->
            appStatusService.appStatus.collect { status ->
                dataFlow.success(status.maintenance.firstOrNull {
                    it.feature == MaintenanceFeature.PAYMENTS && it.type == MaintenanceType.CRITICAL
                })
            }
        }
    }

    fun reloadAppStatus() {
        maintenanceRefreshFlow.executeManaged { _, _ ->
            appStatusService.reloadAppStatus()
        }
    }

    fun loadInvoices(invoiceIds: List<String>) {
        paymentCategoriesFlow.executeManaged { _, _ ->
            // get all places
            val consumptionState = consumptionPlacesService.consumptionPlaces.first()

            // get all places with pay permission
            val payPermissionPlaces = consumptionState.places.filter { place ->
                place.roles.flatMap { it.permissions }.contains(ConsumptionPlacePermissionType.PAY_BILLS)
            }

            // loading invoices for each place using their contract accounts
            val results = payPermissionPlaces.map {
                // Balances load in parallel, one request per place. A failure is wrapped with that
                // place's account numbers so the aggregated error can say which accounts to retry.
                async {
                    val contractAccounts = it.contractAccounts.map { it.accountNumber }
                    val result = invoicesService.getBalance(contractAccounts)
                    if (result.isFailure) {
                        Result.failure(
                            InvoicesLoadException(
                                contractAccounts,
                                result.exceptionOrNull()!!
                            )
                        )
                    } else {
                        result
                    }
                }
            }.awaitAll()

            // Every failure here is an InvoicesLoadException because of the wrapping above. The
            // thrown error lists every failed account set, which is the shape retryInvoices takes,
            // but it keeps only the first failure's cause.
            if (results.any { it.isFailure }) {
                // get all invoice load exceptions and throw new aggregated one
                throw results.mapNotNull { it.exceptionOrNull() }.filterIsInstance<InvoicesLoadException>().let {
                    PaymentLoadException(it.map { it.contractAccountNumbers }, it.first().cause!!)
                }
            }

            // select all invoices
            val rawInvoices = results.map { it.getOrThrow().unpaidInvoices }.flatten().distinctBy { it.id }

            // group them by contract account number
            val invoicesPerContractAccount = rawInvoices.groupBy { it.contractAccountNumber }

            // collect the places sharing each contract account
            val placeIdsPerContractAccount = mutableMapOf<String, List<String>>()
            // Builds account number to place ids, in the order of payPermissionPlaces. Example: P
            // on A and B and Q on B gives A to [P] and B to [P, Q].
            payPermissionPlaces.forEach { place ->
                place.contractAccounts.map { it.accountNumber }.forEach { accountNumber ->
                    placeIdsPerContractAccount[accountNumber] = if (placeIdsPerContractAccount.containsKey(accountNumber)) {
                        placeIdsPerContractAccount[accountNumber].orEmpty() + listOf(place.uniqueId)
                    } else {
                        listOf(place.uniqueId)
                    }
                }
            }

            // a single place gathers every contract account it belongs to, shared contract accounts stay on their own
            val contractAccountGroups = mutableSetOf<Pair<List<String>, List<String>>>()
            // An account used by exactly one place takes with it every account used only by
            // that place, so one place's own accounts form a single group. The set removes
            // the copies this makes. Example: place P on A and B, with B also used by Q, gives
            // ([A], [P]) for A and ([B], [P, Q]) for B.
            for ((accountNumber, placeIds) in placeIdsPerContractAccount) {
                if (placeIds.size == 1) {
                    // Sorting makes every copy of one place's group an equal list, so the set can
                    // merge them.
                    val accountNumbers = placeIdsPerContractAccount
                        .filterValues { it == placeIds }
                        .map { it.key }
                        .sorted()
                    contractAccountGroups.add(accountNumbers to placeIds)
                } else {
                    contractAccountGroups.add(listOf(accountNumber) to placeIds)
                }
            }

            // transform grouped invoices into payment categories
            val paymentCategories = contractAccountGroups.map { (contractAccountNumbers, placeIds) ->
                val invoiceViewModels = invoicesPerContractAccount.filterKeys { it in contractAccountNumbers }.values
                    .flatten()
                    .map { PaymentInvoiceViewModel(it, it.id in invoiceIds) }

                // Groups whose accounts have no unpaid invoices produce no category; the nulls are
                // dropped by filterNotNull below.
                if (invoiceViewModels.isEmpty()) return@map null

                val contractAccountPlaces = payPermissionPlaces.filter { it.uniqueId in placeIds }

                // One place means a place category. A shared account always forms a group of one
                // account, so first() is that account. sortedByDescending on a Boolean puts the
                // active place first.
                if (placeIds.size == 1) {
                    PlacePaymentCategory(
                        place = contractAccountPlaces.first(),
                        invoices = invoiceViewModels,
                        focused = invoiceViewModels.any { it.selected }
                    )
                } else {
                    ContractAccountPaymentCategory(
                        contractAccountNumber = contractAccountNumbers.first(),
                        places = contractAccountPlaces.sortedByDescending { it.uniqueId == consumptionState.activePlace?.uniqueId },
                        invoices = invoiceViewModels,
                        focused = invoiceViewModels.any { it.selected }
                    )
                }
            }.filterNotNull().toMutableList()

            // get all invoices from payment categories
            val categoryInvoiceIds = paymentCategories.flatMap { it.invoices }.map { it.id }
            // filter the others
            val otherInvoices = invoicesPerContractAccount.values.flatten().filter { it.id !in categoryInvoiceIds }

            // if others exist create third tier category
            if (otherInvoices.isNotEmpty()) {
                // Catches invoices whose account number belongs to none of the groups above, so
                // none is left out of the list.
                val invoiceViewModels = otherInvoices.map { PaymentInvoiceViewModel(it, it.id in invoiceIds) }
                paymentCategories += OtherInvoicesPaymentCategory(
                    invoices = invoiceViewModels,
                    focused = invoiceViewModels.any { it.selected }
                )
            }

            // displayedItems is rebuilt before the categories are returned, so the rendered list
            // matches the new categories.
            setupDisplayedItems(paymentCategories)
            return@executeManaged paymentCategories
        }
    }

    /**
     * Each failed account set is reloaded first, then every balance is fetched and grouped again.
     */
    fun retryInvoices(contractAccounts: List<List<String>>, invoiceIds: List<String>) {
        contractAccounts.forEach { invoicesService.reloadBalance(it) }
        loadInvoices(invoiceIds)
    }

    fun toggleCategory(category: PaymentCategory) {
        // Mutates the stored category in place, then rebuilds the display from the stored
        // categories so the invoice rows appear or vanish.
        category.expanded = !category.expanded
        setupDisplayedItems(paymentCategoriesFlow.value.success)
    }

    /**
     * Puts focused categories (those holding a preselected invoice) first. Any others follow under
     * the OtherPlacesPaymentCategory marker, with the first focused category's client ahead of the
     * rest.
     */
    private fun setupDisplayedItems(categories: List<PaymentCategory>) {
        val focusedCategories = categories.filter { it.focused }
        val otherCategories = categories.filter { !it.focused }

        val displayedItems = mutableListOf<Any>()
        // An expanded category's invoices are placed right after its header.
        fun addCategory(category: PaymentCategory) {
            displayedItems += category
            if (category.expanded) {
                displayedItems.addAll(category.invoices)
            }
        }

        focusedCategories.forEach { addCategory(it) }

        if (otherCategories.isNotEmpty()) {
            // With no focused category, or when the first is an other-invoices category, clientId
            // is null.
            val clientId = when (val category = focusedCategories.firstOrNull()) {
                is PlacePaymentCategory -> category.clientId
                is ContractAccountPaymentCategory -> category.clientId
                else -> null
            }

            fun PaymentCategory.clientIdEquals() = when (this) {
                is PlacePaymentCategory -> this.clientId == clientId
                is ContractAccountPaymentCategory -> this.clientId == clientId
                else -> false
            }

            displayedItems += OtherPlacesPaymentCategory
            // The sort is stable, so categories of the same client keep their order. Example:
            // focused client X and others of clients Y then X gives X, then Y.
            otherCategories.sortedByDescending { it.clientIdEquals() }.forEach { addCategory(it) }
        }

        // The local list shadows the property, hence the qualified name; assigning the state
        // property publishes the new list.
        this@PaymentFlowViewModel.displayedItems = displayedItems
    }

    private fun loadCards() {
        cardsFlow.executeManaged { _, _ ->
            val cards = paymentsService.getCards()
            // A single saved card is preselected; with several, none is.
            cards.map { PaymentCardViewModel(it).also { vm -> vm.selected = cards.size == 1 } }
        }
    }

    suspend fun generatePaymentLink(
        saveCard: Boolean,
        amount: Double,
        partialPayment: Boolean,
        reconfirm: Boolean = false,
        cardGuid: String? = null
    ) = withContext(coroutineContext) {
        try {
            paymentLinkFlow.loading()

            // Only category objects contribute invoices, so invoices of collapsed categories still
            // count, and invoice rows shown under expanded headers fall to the else branch and are
            // not counted twice.
            val invoices = displayedItems.flatMap {
                when (it) {
                    is PlacePaymentCategory -> it.invoices
                    is ContractAccountPaymentCategory -> it.invoices
                    is OtherInvoicesPaymentCategory -> it.invoices
                    else -> listOf()
                }
            }.filter { it.selected }

            // Sends only the selected invoices, together with the amount and card choices given by
            // the caller.
            val paymentLink = paymentsService.generatePaymentLink(invoices.map { it.invoice }, saveCard, amount, cardGuid, reconfirm)
            val result = PaymentLinkOptions(saveCard, amount, cardGuid, paymentLink, partialPayment)

            paymentLinkFlow.success(result)
            result
        } catch (err: Exception) {
            // The failure keeps every argument, so the same link request can be rebuilt from the
            // error. The function returns null instead of throwing.
            paymentLinkFlow.failure(
                PaymentLinkException(
                    saveCard,
                    amount,
                    partialPayment,
                    reconfirm,
                    cardGuid,
                    err
                )
            )
            null
        }
    }

    fun checkPaymentStatus(orderId: String) {
        paymentStatusFlow.execute { dataFlow, _ ->
            try {
                val categories = paymentCategoriesFlow.value.success
                // Suspends until the payment link has succeeded, since the analytics below need
                // its options.
                val linkOptions = paymentLinkFlow.awaitSuccess()

                val paymentStatus = paymentsService.getPaymentStatus(orderId)

                // A pending payment is treated like a successful one: the balances are reloaded
                // and the payment is logged.
                if (paymentStatus.state == PaymentSuccess || paymentStatus.state is PaymentPending) {
                    val allInvoices = categories.flatMap { it.invoices }
                    val invoices = allInvoices.filter { it.selected }
                    val clientIds = invoices.map { it.clientId }.distinct()
                    // Counts the places reached by the payment. Example: a selected place category
                    // plus a selected shared account used by 3 places gives 1 + 3 = 4; an
                    // other-invoices category adds 0.
                    val placesCount = categories.sumOf {
                        val selected = it.invoices.any { it.selected }
                        when (it) {
                            is PlacePaymentCategory -> if (selected) 1 else 0
                            is ContractAccountPaymentCategory -> if (selected) it.places.size else 0
                            else -> 0
                        }
                    }

                    // Reloads each paid contract account once.
                    invoicesService.reloadBalances(invoices.map { it.contractAccountNumber }.distinct())

                    analyticsService.logEvent("online_payment") {
                        value("paid_invoices", invoices.size.toString())
                        value("amount", paymentStatus.amount.toString())
                        value("places_number", placesCount.toString())
                        value("pa_number", clientIds.size.toString())
                        value("partial_payment", if (linkOptions.partialPayment) "yes" else "no")
                        value("save_card", if (linkOptions.saveCard) "yes" else "no")
                        value("use_saved_card", if (linkOptions.cardGuid == null) "no" else "yes")
                        // all means every invoice in every category was selected.
                        value("type", if (allInvoices.all { it.selected }) "all" else "partial")
                    }

                    dataFlow.success(PaymentStatusInfo(invoices.map { it.id }, paymentStatus))
                } else {
                    // A failed or rejected payment still ends as success on this flow, with no
                    // paid invoices; only an exception makes it a failure.
                    analyticsService.logEvent("err_online_payment") {
                        value("type", paymentStatus.statusCode)
                        value("error_message", paymentStatus.statusDetails ?: "")
                    }

                    dataFlow.success(PaymentStatusInfo(emptyList(), paymentStatus))
                }
            } catch (err: Exception) {
                // Wraps any exception with the order id so the check can be repeated.
                dataFlow.failure(PaymentStatusException(orderId, err))
            }
        }
    }

    fun downloadInvoice(id: String, url: String) {
        invoicesService.downloadInvoice(id, url)
    }
}
