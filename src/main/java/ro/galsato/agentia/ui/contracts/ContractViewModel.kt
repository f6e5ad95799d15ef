/*
 * Adapts a contract, its optional mailing address and its green-bill status into display-ready
 * values computed once at construction.
 */
package ro.galsato.agentia.ui.contracts

import ro.galsato.agentia.models.Contract
import ro.galsato.agentia.models.GreenBillState
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.MailingAddress

data class ContractViewModel(
    private val contract: Contract,
    private val mailingAddress: MailingAddress?,
    val greenBillStatus: GreenBillStatus?,
    val hasDownloadPermission: Boolean
) {
    val division = contract.division
    val accountNumber = contract.accountNumber
    val number = contract.number
    val displayedNumber = contract.displayedNumber
    val status = contract.status
    /**
     * A null expiration date yields an empty string rather than null.
     */
    val expiration = contract.expirationDate?.format(dateFormatter).orEmpty()
    val pdfLink = contract.downloadUrl
    val address = mailingAddress?.address
    /**
     * Any state other than ACTIVE gives false.
     */
    val greenBillActive = contract.greenBillState == GreenBillState.ACTIVE
}
