/*
 * Adapts a consumption place for the details screen by combining it with the partner's details and
 * the green-bill statuses. Every value is read or built once, when the object is created. Place
 * fields are copied as they are, the owner comes from the partner, and each contract becomes a
 * ContractViewModel enriched by matching account numbers.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import ro.galsato.agentia.models.Address
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.MailingAddress
import ro.galsato.agentia.models.PartnerDetails
import ro.galsato.agentia.ui.contracts.ContractViewModel

data class ContractConsumptionPlaceDetailsViewModel(
    val place: ContractConsumptionPlace,
    private val partner: PartnerDetails,
    private val greenBillStatuses: List<GreenBillStatus>,
    private val hasDownloadPermission: Boolean,
) {
    val id: String = place.id
    val clientId: String = place.clientId
    val alias = place.alias
    val owner: String = partner.owner
    val address: Address = place.address
    val colorId = place.colorId
    val avatarId = place.avatarId
    val avatar = place.avatar
    val color = place.color
    /**
     * Each contract takes the first mailing address and the first green-bill status whose
     * contractAccountNumber equals its accountNumber. If there is no match, that value is null.
     * Any later duplicates are ignored.
     */
    val contracts: List<ContractViewModel> = place.contracts.map { contract ->
        val mailingAddress: MailingAddress? =
            partner.mailingAddresses.find { it.contractAccountNumber == contract.accountNumber }
        val greenBillStatus = greenBillStatuses.find {
            it.contractAccountNumber == contract.accountNumber
        }
        ContractViewModel(
            contract,
            mailingAddress,
            greenBillStatus,
            hasDownloadPermission
        )
    }

    /**
     * This Compose-observable flag starts as false. It is declared in the body, so it is left out
     * of the data class's equals, hashCode and toString, and a copy starts again at false.
     */
    var aliasChanged: Boolean by mutableStateOf(false)
}
