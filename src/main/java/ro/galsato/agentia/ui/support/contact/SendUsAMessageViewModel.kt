/*
 * Backs a support contact form: on creation it loads the form configuration and, for a logged-in
 * user, the consumption places that user may open tickets on plus the user record, each into its
 * own DataFlow. Choosing a county calls loadCities, and one of three send methods passes the
 * message to SupportService inside sendMessageFlow. The caller picks the method by login state and
 * by whether places exist. Every send then takes the subject list from messageFormConfigFlow to
 * log a "contact_message" analytics event.
 */
package ro.galsato.agentia.ui.support.contact

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess

class SendUsAMessageViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userService: UserService,
    private val supportService: SupportService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    val messageFormConfigFlow = DataFlow.uninitialized<MessageFormConfigViewModel>()

    val citiesFlow = DataFlow.uninitialized<List<MessageCityViewModel>>()

    val sendMessageFlow = DataFlow.uninitialized<Unit>()
    val userFlow = DataFlow.uninitialized<User>()

    val placesFlow = DataFlow.uninitialized<List<MessageConsumptionPlaceViewModel>>()

    init {
        loadMessageFormConfig()
    }

    /**
     * Read from userService on every access, so loadMessageFormConfig checks login state at call
     * time; calling it again after logging in also loads places and the user.
     */
    val loggedIn get() = userService.loggedIn

    fun loadMessageFormConfig() {
        messageFormConfigFlow.executeManaged { _, _ ->
            MessageFormConfigViewModel(supportService.getMessageFormConfig())
        }
        if (loggedIn) {
            // Permissions from all roles of a place are merged, so one role granting CREATE_TICKET
            // is enough. Example: place A has a role with CREATE_TICKET and place B has none, so
            // acceptedPlaceIds is [A.id].
            placesFlow.executeManaged { _, _ ->
                // Only places on which the user is allowed to create tickets
                val acceptedPlaceIds = consumptionPlacesService.consumptionPlaces
                    .first()
                    .places
                    .map { it.id to it.roles.flatMap { r -> r.permissions } }
                    .filter { it.second.contains(ConsumptionPlacePermissionType.CREATE_TICKET) }
                    .map { it.first }

                // Permissions come from consumptionPlaces and display data from
                // contractConsumptionPlaces, so a contract place absent from the first source, or
                // lacking the permission, is dropped. Each first() reads a single value, so later
                // emissions do not refresh this list.
                consumptionPlacesService.contractConsumptionPlaces
                    .first()
                    .filter { it.id in acceptedPlaceIds }
                    .map { MessageConsumptionPlaceViewModel(context, it) }
            }
            userFlow.executeManaged { _, _ ->
                userService.awaitUser()
            }
        }
    }

    fun loadCities(county: String) {
        citiesFlow.executeManaged { _, _ ->
            try {
                supportService.getCitiesForCounty(county).map { MessageCityViewModel(it) }
            } catch (e: Exception) {
                // Wrapping the failure keeps the county in the error, so the failure can be tied
                // to the county that was requested.
                throw MessageCitiesException(county, e)
            }
        }
    }

    fun sendMessageLoggedIn(
        consumptionPlaceId: String, phone: String, subjectId: Long, message: String,
        contractNumber: String, ticketNumber: String?, files: List<File>
    ) {
        sendMessageFlow.executeManaged { _, _ ->
            supportService.sendMessageLoggedIn(
                consumptionPlaceId, phone, subjectId, message,
                contractNumber, ticketNumber, files
            )
            // Analytics runs only after the send call returns; if sending throws, no event is
            // logged. An unknown subject id logs an empty title.
            val subjects = messageFormConfigFlow.awaitSuccess().subjects
            val subject = subjects.firstOrNull { it.id == subjectId }?.title ?: ""
            analyticsService.logEvent("contact_message") {
                value("subject", subject)
                // Only a null ticket number counts as "no", so an empty string still logs "yes".
                value("return_on_subject", if (ticketNumber != null) "yes" else "no")
            }
        }
    }

    fun sendMessageAnonymous(
        name: String, phone: String, email: String, countyId: Long, city: String,
        clientTypeId: Long, clientCode: String, subjectId: Long, message: String,
        contractNumber: String, ticketNumber: String?, files: List<File>
    ) {
        sendMessageFlow.executeManaged { _, _ ->
            supportService.sendMessageAnonymous(
                name, phone, email, countyId, city, clientTypeId, clientCode,
                subjectId, message, contractNumber, ticketNumber, files
            )
            // Same subject lookup and event as the logged-in path, so both routes report
            // identically.
            val subjects = messageFormConfigFlow.awaitSuccess().subjects
            val subject = subjects.firstOrNull { it.id == subjectId }?.title ?: ""
            analyticsService.logEvent("contact_message") {
                value("subject", subject)
                value("return_on_subject", if (ticketNumber != null) "yes" else "no")
            }
        }
    }

    fun sendMessageLoggedInWithoutPlaces(
        countyId: Long, city: String, clientTypeId: Long, clientCode: String, phone: String,
        subjectId: Long, message: String, contractNumber: String, ticketNumber: String?,
        files: List<File>
    ) {
        sendMessageFlow.executeManaged { _, _ ->
            val user = userFlow.awaitSuccess()
            supportService.sendMessageAnonymous(
                user.name, phone, user.email, countyId, city, clientTypeId, clientCode,
                subjectId, message, contractNumber, ticketNumber, files
            )
            val subjects = messageFormConfigFlow.awaitSuccess().subjects
            val subject = subjects.firstOrNull { it.id == subjectId }?.title ?: ""
            analyticsService.logEvent("contact_message") {
                value("subject", subject)
                value("return_on_subject", if (ticketNumber != null) "yes" else "no")
            }
        }
    }

}
