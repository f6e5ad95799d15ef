/*
 * Loads a consumption place's green bill status together with permission flags taken from the
 * place's roles, and uses that loaded status to fetch deactivation reasons or to deactivate the
 * green bill. loadGreenBillStatus has to run first: it stores the ids that deactivation sends and
 * fills greenBillStatusFlow. The other two methods read that flow's success value for the contract
 * account number, and before it exists they return without doing anything.
 */
package ro.galsato.agentia.ui.greenbill.details

import javax.inject.Inject
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.success

class GreenBillDetailsViewModel @Inject constructor(
    private val widgetsService: WidgetsService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    /**
     * Set only by loadGreenBillStatus; reading them earlier throws, and the success check in
     * deactivateGreenBill keeps that from happening.
     */
    private lateinit var consumptionPlaceId: String
    private lateinit var clientId: String

    val greenBillStatusFlow = DataFlow.uninitialized<GreenBillStatusViewModel>()
    val deactivationReasonsFlow = DataFlow.uninitialized<List<String>>()
    val deactivationFlow = DataFlow.uninitialized<Unit>()

    fun loadGreenBillStatus(consumptionPlaceId: String, contractAccountNumber: String, clientId: String) {
        this.consumptionPlaceId = consumptionPlaceId
        this.clientId = clientId

        execute(greenBillStatusFlow) { flow, _ ->
            val consumptionPlace = consumptionPlacesService.getConsumptionPlace(consumptionPlaceId, clientId)

            // Permissions from every role are merged, so a permission granted by any one role
            // counts.
            val permissions = consumptionPlace.roles.flatMap { it.permissions }
            val hasModifyPermission = permissions.contains(ConsumptionPlacePermissionType.MODIFY_GREEN_BILL)
            val hasDeactivatePermission = permissions.contains(ConsumptionPlacePermissionType.DEACTIVATE_GREEN_BILL)

            // Each status emission becomes a new success value; the permission flags are computed
            // once per load and reused.
            widgetsService.getGreenBillStatus(consumptionPlaceId, contractAccountNumber, clientId).collect {
                flow.success(GreenBillStatusViewModel(it, hasModifyPermission, hasDeactivatePermission))
            }
        }
    }

    fun loadGreenBillDeactivationReasons() {
        val status = greenBillStatusFlow.value.successOrNull ?: return
        executeManaged(deactivationReasonsFlow) { _, _ ->
            widgetsService.getGreenBillDeactivationReasons(status.contractAccountNumber)
        }
    }

    fun deactivateGreenBill(message: String, reason: String) {
        val status = greenBillStatusFlow.value.successOrNull ?: return
        executeManaged(deactivationFlow) { _, _ ->
            widgetsService.deactivateGreenBill(
                consumptionPlaceId,
                clientId,
                listOf(status.contractAccountNumber),
                message,
                reason
            )
            // Logged only when the deactivation call returns without throwing.
            analyticsService.logEvent("disable_email_invoice")
        }
    }

}
