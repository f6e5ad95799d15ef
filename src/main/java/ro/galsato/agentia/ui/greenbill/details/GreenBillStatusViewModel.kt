/*
 * Pairs a green bill status with the two permission flags computed by the details view model, and
 * copies the status fields it shows into properties fixed at construction.
 */
package ro.galsato.agentia.ui.greenbill.details

import ro.galsato.agentia.models.Address
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.GreenBillEmailRole
import ro.galsato.agentia.models.GreenBillStatus

data class GreenBillStatusViewModel(val status: GreenBillStatus,
                                    val hasModifyPermission: Boolean,
                                    val hasDeactivatePermission: Boolean) {

    val contractAccountNumber: String = status.contractAccountNumber

    val postalAddress: Address? = status.postalAddress

    val divisions: List<ContractDivision> = status.divisions

    val email: String? = status.email

    val consumptionPlaces = status.consumptionPlacesAddresses

    /**
     * True only for the partner email role; every other role leaves the email read-only.
     */
    val canModifyEmail = status.emailRole == GreenBillEmailRole.PARTNER

}
