/*
 * Fetches meter index data, submits readings and images, and passes history, prognosis,
 * consumption graph and energy-saving tip requests through to the index API. Index data is served
 * through cached flows, one per combination of place, client, installation, division and meter. A
 * separate per-combination flag records that a reading was sent, and it is merged into every later
 * emission. Sending a reading sets that flag and then reloads the matching flow, so observers see
 * the sent state. Both index maps are emptied whenever login state reports logged out; cached
 * energy-saving tips are not.
 */
package ro.galsato.agentia.services

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.endpoints.IndexApi
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.storage.AppStorage
import ro.galsato.agentia.utils.MutableCachedFlow
import ro.galsato.agentia.utils.ReadableMutableCachedFlow
import ro.galsato.agentia.utils.mutableCachedFlow
import ro.galsato.agentia.utils.orTrue

@Singleton
class IndexService @Inject constructor(
    private val indexApi: IndexApi,
    private val appStorage: AppStorage,
    private val userService: UserService,
) {

    /**
     * getOrPut on this concurrent map means callers asking for the same key at the same time end
     * up sharing one flow instance.
     */
    private val indexFlows: ConcurrentMap<IndexConfig, MutableCachedFlow<IndexConfig, IndexData>> = ConcurrentHashMap()
    /**
     * Only true is ever written here; a missing entry is read as not sent when data is emitted.
     */
    private val indexSentCache: ConcurrentMap<IndexConfig, Boolean> = ConcurrentHashMap()
    /**
     * Holds the fetched tips for each key; if the fetch throws, nothing is stored, so the next
     * call tries again.
     */
    private val energySavingTipsFlows = ConcurrentHashMap<EnergySavingTipsConfig, EnergySavingTips>()

    /**
     * Reads the flag that setGraphTutorialShown writes; orTrue supplies the result when nothing
     * has been stored yet.
     */
    val shouldShowGraphTutorial get() = appStorage.get(KEY_SHOULD_SHOW_GRAPH_TUTORIAL).orTrue()

    init {
        // Drop cached index data once the user is logged out
        GlobalScope.launch {
            // Runs for the service's lifetime; after clearing, the next getIndexFlow builds a
            // fresh flow and every sent flag starts over.
            userService.loginState().collect { isLoggedIn ->
                if (!isLoggedIn) {
                    indexFlows.clear()
                    indexSentCache.clear()
                }
            }
        }
    }

    fun getIndexFlow(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        meterId: String? = null,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<IndexData> {
        val config = IndexConfig(placeId, clientId, installationId, division, meterId)
        // The factory runs only when no flow exists for this key; its lambda receives the config
        // passed to load, not the captured one.
        return indexFlows.getOrPut(config) {
            mutableCachedFlow { indexConfig ->
                flow {
                    val index = indexApi.getIndex(
                        indexConfig.placeId,
                        indexConfig.clientId,
                        indexConfig.installationId,
                        indexConfig.division,
                        indexConfig.meterId
                    )
                    // The flag is read at fetch time, so a reload after sendIndex emits indexSent
                    // true.
                    val isSent = indexSentCache[indexConfig]
                    emit(index.copy(indexSent = isSent == true))
                }
            }
        }.apply {
            // load is launched on every call, even when the flow already existed; without
            // forceLoad, the cached flow decides whether to refetch.
            GlobalScope.launch {
                load(config, force = forceLoad)
            }
        }
    }

    fun reloadIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        meterId: String?
    ) {
        // Only looks up an existing flow; if getIndexFlow was never called for this key, or the
        // caches were cleared, nothing reloads.
        GlobalScope.launch {
            val indexFlow = IndexConfig(placeId, clientId, installationId, division, meterId)
                .let(indexFlows::get)
            indexFlow?.reload()
        }
    }

    suspend fun sendIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        index: Long,
        inductiveReactiveIndex: Long? = null,
        capacitiveReactiveIndex: Long? = null,
        meterId: String?
    ) {
        // If this call throws, the sent flag is not set and no reload happens.
        indexApi.sendIndex(
            consumptionPlaceId = placeId,
            clientId = clientId,
            installationId = installationId,
            division = division,
            index = index,
            inductiveReactiveIndex = inductiveReactiveIndex,
            capacitiveReactiveIndex = capacitiveReactiveIndex,
            meterId = meterId
        )
        val config = IndexConfig(placeId, clientId, installationId, division, meterId)
        indexSentCache[config] = true
        // The flag must be set before reloading so that the refetch emits indexSent true.
        indexFlows[config]?.reload()
    }

    suspend fun sendIndexImage(clientId: String, image: File) {
        indexApi.sendIndexImage(clientId = clientId, image = image)
    }

    suspend fun getIndexHistory(
        consumptionPlaceId: String,
        clientId: String,
        division: ContractDivision,
        autoReadCode: String?,
        installationNumber: String,
        meterId: String?
    ) = indexApi.getIndexHistory(
        consumptionPlaceId = consumptionPlaceId,
        clientId = clientId,
        division = division,
        autoReadCode = autoReadCode,
        installationNumber = installationNumber,
        meterId = meterId,
    )

    suspend fun getIndexPrognosis(
        consumptionPlaceId: String,
        clientId: String,
        installationNo: String
    ) = indexApi.getIndexPrognosis(
        consumptionPlaceId = consumptionPlaceId,
        clientId = clientId,
        installationNo = installationNo,
    )

    suspend fun getConsumptionGraph(
        placeId: String,
        clientId: String
    ) = indexApi.getConsumptionGraph(
        placeId = placeId,
        clientId = clientId
    )

    fun setGraphTutorialShown() {
        appStorage.set(KEY_SHOULD_SHOW_GRAPH_TUTORIAL, false)
    }

    suspend fun getEnergySavingTips(placeId: String,
                                    installationId: String,
                                    division: ContractDivision): EnergySavingTips {
        val config = EnergySavingTipsConfig(placeId, installationId, division)
        // Two calls with the same place, installation and division reach the API only once.
        return energySavingTipsFlows.getOrPut(config) {
            indexApi.getEnergySavingTips(placeId, installationId, contractDivision = division)
        }
    }
}
