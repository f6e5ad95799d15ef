package ro.galsato.agentia.ui.home

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.AppStatusService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

/**
 * State of the home tabs: whether the user has any place, the maintenance announced by the app
 * status and the unread messages count.
 */
class HomeViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val messagesService: MessagesService,
    private val appStatusService: AppStatusService,
) : BaseViewModel<Any>() {

    val hasPlacesFlow = DataFlow.uninitialized<Boolean>()
    val maintenanceFlow = DataFlow.uninitialized<List<Maintenance>>()
    val maintenanceRefreshFlow = DataFlow.uninitialized<Unit>()

    private val unreadMessagesCount = MutableStateFlow(0)
    val unreadMessagesCountFlow: StateFlow<Int> = unreadMessagesCount

    init {
        hasPlacesFlow.execute { flow, _ ->
            consumptionPlacesService.consumptionPlaces.collect { flow.success(it.places.isNotEmpty()) }
        }
        maintenanceFlow.execute { flow, _ ->
            appStatusService.appStatus.collect { flow.success(it.maintenance) }
        }
        launch {
            messagesService.unreadMessages.values.collect { unreadMessagesCount.value = it }
        }
    }

    /** Reloads the app status; the new maintenance list reaches [maintenanceFlow]. */
    fun refreshMaintenance() = maintenanceRefreshFlow.executeManaged { _, _ ->
        appStatusService.reloadAppStatus()
    }

    fun reloadAppStatus() {
        refreshMaintenance()
    }
}
