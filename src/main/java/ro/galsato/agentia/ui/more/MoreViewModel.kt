/*
 * Starts every flow in init. The user state is collected for the life of the view model. Places
 * are collected only when the user is logged in, and each emission that has an active place starts
 * a providers load. The unread count is copied into Compose state. loadProvidersForPlace and
 * logout run through executeManaged on their own flows.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import javax.inject.Inject

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.launch

import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

/**
 * State of the More tab: the user, the places (null for a logged-out user), the emergency
 * providers of the active place, logout and the unread messages count.
 */
class MoreViewModel @Inject constructor(
    private val userService: UserService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val appNavController: AppNavController,
    private val messagesService: MessagesService,
) : BaseViewModel<Any>() {

    val userFlow = DataFlow.uninitialized<UserState>()
    val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState?>()
    val providersFlow = DataFlow.uninitialized<List<DistributionProvider>>()
    val logoutFlow = DataFlow.uninitialized<Unit>()

    /**
     * This is Compose state, so readers recompose when the collector started in init updates it.
     */
    var unreadMessagesCount by mutableStateOf(0)

    init {
        userFlow.execute { flow, _ ->
            userService.userState().collect { flow.success(it) }
        }
        // loggedIn is read once, when this block runs; for this view model a later login does not
        // replace the null success.
        consumptionPlacesFlow.execute { flow, _ ->
            if (userService.loggedIn) {
                consumptionPlacesService.consumptionPlaces.collect {
                    flow.success(it)
                    // Every emission with an active place starts a new providers load, even when
                    // the active place has not changed.
                    it.activePlace?.let { place -> loadProvidersForPlace(place.id) }
                }
            } else {
                flow.success(null)
            }
        }
        // A logged-out user gets no collector here, so unreadMessagesCount stays 0.
        if (userService.loggedIn) launch {
            messagesService.unreadMessages.values.collect { unreadMessagesCount = it }
        }
    }

    /** A failure carries the place id, so it can be retried (EmergencyProvidersPlaceException). */
    fun loadProvidersForPlace(placeId: String) = providersFlow.executeManaged { _, _ ->
        try {
            consumptionPlacesService.getDistributionProvidersForPlace(placeId)
        } catch (e: Exception) {
            // Cancellation is rethrown as is, so a cancelled load is not turned into a providers
            // failure.
            if (e is CancellationException) throw e
            // Any other exception is wrapped with the place id, and the original exception is kept
            // as the cause.
            throw EmergencyProvidersPlaceException(placeId, "", e)
        }
    }

    fun logout() = logoutFlow.executeManaged { _, _ ->
        userService.logout()
        // This runs only after logout() returns; if logout() throws, the auth screen is not
        // opened.
        appNavController.open(AppNav.Auth)
    }
}
