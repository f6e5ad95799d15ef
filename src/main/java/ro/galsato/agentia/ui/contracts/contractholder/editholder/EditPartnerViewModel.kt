/*
 * Loads a partner's details into partnerFlow and submits edits to them through partnerEditFlow,
 * each run through the base class's execute helpers. loadPartner sets partnerFlow itself inside
 * the block, while editPartner returns the service's Long for executeManaged to deliver. An
 * analytics event follows each edit.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import java.io.File

import javax.inject.Inject

import ro.galsato.agentia.models.PartnerDetails
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.PartnersService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class EditPartnerViewModel @Inject constructor(
    private val partnersService: PartnersService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    val partnerEditFlow = DataFlow.uninitialized<Long>()
    val partnerFlow = DataFlow.uninitialized<PartnerDetails>()

    fun loadPartner(clientId: String) {
        execute(partnerFlow) {
            partnerFlow.success(partnersService.getPartnerDetails(clientId))
        }
    }

    fun editPartner(
        clientId: String?,
        newName: String,
        newEmail: String?,
        newMobile: String,
        newPhone: String?,
        agree: String,
        file: File? = null
    ) {
        // Logging sits inside apply, so it runs only after editPartner returns without throwing,
        // and the Long stays the block's result.
        executeManaged(partnerEditFlow) {
            partnersService.editPartner(clientId, newName, newEmail, newMobile, newPhone, agree, file)
                .apply { analyticsService.logEvent("update_date_titular") }
        }
    }
}
