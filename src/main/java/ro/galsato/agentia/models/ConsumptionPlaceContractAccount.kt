/*
 * Immutable record of one contract account at a consumption place, with its class, green-bill,
 * email-role, marketing and company flags.
 */
package ro.galsato.agentia.models

data class ConsumptionPlaceContractAccount(
    val accountNumber: String, val accountClass: String, val hasGreenBill: Boolean,
    val emailRole: GreenBillEmailRole, val marketingAgreement: Boolean, val isCompany: Boolean,
)
