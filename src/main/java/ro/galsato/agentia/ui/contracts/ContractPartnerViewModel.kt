/*
 * Adapts partner details for display with contact fields, owner initials and an expand flag.
 */
package ro.galsato.agentia.ui.contracts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.PartnerDetails

data class ContractPartnerViewModel(
    val partner: PartnerDetails,
    val placesSize: Int,
    val canModifyInfo: Boolean,
    val marketingAgreement: Boolean
) {

    val clientId = partner.id
    val owner = partner.owner
    val phone = partner.phone
    val email = partner.email
    val mobile = partner.mobile
    /**
     * Takes the first letter of up to two space-separated words, uppercased; for example, "ana
     * maria pop" gives "AM".
     */
    val initials = owner.split(" ").take(2).joinToString(separator = "") { it.take(1).uppercase() }
    var expanded by mutableStateOf(false)
}
