/*
 * Caches one balance flow per BalanceConfig key built from contract account numbers, and passes
 * invoice history, average consumption and PDF downloads straight through to the API and download
 * service. getOrCreateBalanceFlow fills the concurrent map lazily; getBalanceFlow, getBalance and
 * the reload methods all go through that map. A background collector on the login state empties
 * the map on logout, so later calls build fresh flows.
 */
package ro.galsato.agentia.services

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.endpoints.InvoicesApi
import ro.galsato.agentia.models.AverageConsumption
import ro.galsato.agentia.models.Balance
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.utils.MutableCachedFlow
import ro.galsato.agentia.utils.ReadableMutableCachedFlow
import ro.galsato.agentia.utils.mutableCachedFlow
import ro.galsato.agentia.utils.toReadOnly

@Singleton
class InvoicesService @Inject constructor(
    private val invoicesApi: InvoicesApi,
    private val userService: UserService,
    private val downloadService: DownloadService
) {
    private val balanceFlows: ConcurrentMap<BalanceConfig, MutableCachedFlow<BalanceConfig, Balance>> =
        ConcurrentHashMap()

    init {
        // Drop all cached balances once the user is logged out
        GlobalScope.launch {
            userService.loginState()
                .collect {
                    if (!it) {
                        // Callers already holding a flow keep it, but the reload methods can no
                        // longer reach it.
                        balanceFlows.clear()
                    }
                }
        }
    }

    private fun getOrCreateBalanceFlow(balanceConfig: BalanceConfig) : MutableCachedFlow<BalanceConfig, Balance> {
        var flow = balanceFlows[balanceConfig]
        if(flow == null) {
            flow = mutableCachedFlow { config ->
                flow {
                    emit(invoicesApi.getBalance(config.contractAccountNumbers))
                }
            }
            // If another thread inserted first, its flow is adopted so every caller shares one;
            // the one just built is discarded.
            balanceFlows.putIfAbsent(balanceConfig, flow)?.let { flow = it }
        }
        // Non-null here: the flow was either found, built, or replaced by the winning entry.
        return flow!!
    }

    fun getBalanceFlow(contractAccountNumbers: List<String>, load: Boolean = true, forceLoad: Boolean = false)
            : ReadableMutableCachedFlow<Balance> {
        val config = BalanceConfig(contractAccountNumbers)
        val flow = getOrCreateBalanceFlow(config)
        if(load) {
            // Loading runs in the background, so the caller gets the flow at once and sees the
            // balance when it arrives.
            GlobalScope.launch {
                flow.load(config, forceLoad)
            }
        }
        return flow
            .toReadOnly()
    }

    suspend fun getBalance(contractAccountNumbers: List<String>): Result<Balance> {
        val config = BalanceConfig(contractAccountNumbers)
        val flow = getOrCreateBalanceFlow(config)
        // Unlike getBalanceFlow, this suspends until the load finishes and returns its Result.
        return flow.load(config)
    }

    fun reloadBalance(contractAccountNumbers: List<String>) {
        val config = BalanceConfig(contractAccountNumbers)
        // Does nothing when no flow was ever created for these numbers.
        balanceFlows[config]?.let { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    fun reloadBalances(contractAccountNumbers: List<String>) {
        balanceFlows.keys
            .filter { config ->
                config.contractAccountNumbers.any { it in contractAccountNumbers }
            }
            .forEach { config ->
                GlobalScope.launch {
                    // Re-reads the map because a logout may have cleared it since filtering.
                    balanceFlows[config]?.reload()
                }
            }
    }

    /**
     * Reloads every cached balance, e.g. after a place is removed, and returns when all are done.
     */
    suspend fun reloadAllInvoices() {
        // Reloads run one after another, not in parallel.
        balanceFlows.values.forEach { it.reload() }
    }

    suspend fun getInvoiceHistory(contractAccountNumber: String, customerId: String, dateFrom: LocalDate, dateTo: LocalDate): List<Invoice> =
        invoicesApi.getInvoiceHistory(contractAccountNumber, customerId, dateFrom, dateTo)

    fun downloadInvoice(id: String, url: String) =
        downloadService.downloadFile("MyGalsato - Factura $id", "Factura_GALSATO_Romania_Nr_$id.pdf", url)

    suspend fun getAverageConsumption(encryptedInvoice: String): List<AverageConsumption> =
        invoicesApi.getAverageConsumption(encryptedInvoice)
}
